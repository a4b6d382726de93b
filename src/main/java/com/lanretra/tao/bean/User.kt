package com.lanretra.tao.bean

class User {
    var id: String? = null
    var phone: String? = null
    var token: String? = null
    var headImgUrl: String? = null
}
