package com.lanretra.tao.bean

class SingResult {
    // 已签到的日期（yyyy-MM-dd）
    var signDates: List<String>? = null
}
