package com.lanretra.tao.bean

class HotWordsEntity {
    var list: List<String>? = null
}
