package com.lanretra.tao.bean

class SingResult {
    // 本月已签到的日子（几号）
    var days: List<Int>? = null
}
