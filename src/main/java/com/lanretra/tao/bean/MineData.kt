package com.lanretra.tao.bean

class MineData {
    var id: Long = 0
    var nickname: String? = null
    var headImgUrl: String? = null
    var todayCommission: Double = 0.0
    var yesterdayCommission: Double = 0.0
    var thisMonthCommission: Double = 0.0
    var lastMonthCommission: Double = 0.0
    var totalAmount: Double = 0.0
    var isAuthorize: Int = 0
}
