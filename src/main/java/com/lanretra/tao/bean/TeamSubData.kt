package com.lanretra.tao.bean

class TeamSubData {
    var total: Int = 0
    var list: List<ListBean>? = null

    class ListBean {
        var nickname: String? = null
        var phone: String? = null
        var createDate: String? = null
    }
}
