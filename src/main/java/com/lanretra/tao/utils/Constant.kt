package com.lanretra.tao.utils

class Constant {
    companion object {
        // 商城接口地址，可用系统属性 tao.api.url 指向别的服务器（用到时才读，应用启动后设置的也有效）
        val BASE_URL: String get() = System.getProperty("tao.api.url", "http://api.shop.example/")
        // 淘宝 h5 接口地址，可用系统属性 tao.h5.url 指向别的服务器
        val TAOBAO_URL: String get() = System.getProperty("tao.h5.url", "https://h5api.m.taobao.com/")

        // 请求头
        val APPNAME = "shopapp"
        val VERSION = "2.0.0"

        // 本应用最近一次复制到剪贴板的文案，用来区分用户自己复制的内容
        var COPYCONTENT = ""

        val AUTHORITY = "com.lanretra.tao.fileprovider"
        val TAG_LOGIN_SUCCESS = "login_success"

        // 友盟分享的平台账号
        val APPKEY_WEIXIN = ""
        val APPSECRET_WEIXIN = ""
        val APPID_QQ = ""
        val APPKEY_QQ = ""

        // 网页
        val COURSE_URL = "http://m.shop.example/html/tutorials.html?name=shopapp"
        val SERVICE_URL = "http://m.shop.example/html/service.html?name=shopapp"
        val RULE_URL = "http://m.shop.example/html/rule.html?name=shopapp"
        val REGISTER_URL = "http://m.shop.example/html/agreement.html?name=shopapp"
    }
}
