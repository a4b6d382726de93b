package com.lanretra.tao.bean

class Category {
    var id: Int = 0
    var title: String? = null
    var sub: MutableList<SubBean>? = null

    class SubBean {
        var id: Int = 0
        var title: String? = null
    }
}
