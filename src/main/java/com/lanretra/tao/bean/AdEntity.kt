package com.lanretra.tao.bean

class AdEntity {
    var list: List<ListBean>? = null

    class ListBean {
        var image: String? = null
        var url: String? = null
    }
}
