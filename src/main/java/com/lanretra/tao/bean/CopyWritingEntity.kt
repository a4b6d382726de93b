package com.lanretra.tao.bean

class CopyWritingEntity {
    var copywriting: String? = null
    var taokouling: String? = null
    var imageList: List<ImageBean>? = null

    class ImageBean {
        var checkStatus: Boolean = false
        var url: String? = null
        var filename: String? = null
    }
}
