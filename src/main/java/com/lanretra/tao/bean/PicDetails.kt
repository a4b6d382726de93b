package com.lanretra.tao.bean

/**
 * 淘宝 mtop.taobao.detail.getdesc 的返回：图文详情的 html
 */
class PicDetails {
    var data: DataBean? = null

    class DataBean {
        var pcDescContent: String? = null
    }
}
