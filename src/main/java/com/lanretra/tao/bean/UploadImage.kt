package com.lanretra.tao.bean

class UploadImage {
    var url: String? = null
}
