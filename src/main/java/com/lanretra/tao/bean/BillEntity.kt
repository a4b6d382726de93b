package com.lanretra.tao.bean

class BillEntity {
    var list: List<ListBean>? = null

    class ListBean {
        var title: String? = null
        var money: Double = 0.0
        var createDate: String? = null
    }
}
