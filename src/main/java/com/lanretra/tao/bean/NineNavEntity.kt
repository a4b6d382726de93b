package com.lanretra.tao.bean

class NineNavEntity {
    var nav: List<NavBean>? = null

    class NavBean {
        var id: Int = 0
        var title: String = ""
    }
}
