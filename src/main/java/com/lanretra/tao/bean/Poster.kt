package com.lanretra.tao.bean

class Poster {
    var content: String? = null
    var imgUrl: String? = null
}
