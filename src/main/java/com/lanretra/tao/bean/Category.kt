package com.lanretra.tao.bean

import java.io.Serializable

class Category {
    var id: Int = 0
    var title: String? = null
    var sub: MutableList<SubBean>? = null

    class SubBean : Serializable {
        var id: Int = 0
        var title: String? = null
    }
}
