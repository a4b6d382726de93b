package com.lanretra.tao.bean

import java.io.Serializable

class Transformation : Serializable {
    var list: List<Product>? = null
    var detail: Product? = null
}
