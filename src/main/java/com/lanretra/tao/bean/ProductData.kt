package com.lanretra.tao.bean

class ProductData {
    var list: List<Product>? = null
}
