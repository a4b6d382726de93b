package com.lanretra.tao.bean

class Find {
    var list: List<ListBean>? = null

    class ListBean {
        var itemId: Long = 0
        var shareTimes: Int = 0
        var copyContent: String? = null
        var showAdviseTime: String? = null
        var tkValue: Double = 0.0
        var copyComment: List<String>? = null
        var itemImgList: List<String>? = null
        var couponLink: String? = null
    }
}
