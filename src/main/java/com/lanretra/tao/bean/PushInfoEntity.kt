package com.lanretra.tao.bean

class PushInfoEntity {
    var isOpen: String = ""
    var pic: String? = null
    var jumpUrl: String? = null
}
