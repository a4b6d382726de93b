package com.lanretra.tao.bean

class CashEntity {
    // 可提现余额
    var balance: Double = 0.0
    // 绑定的支付宝账号，未绑定时为空
    var alipayAccount: String? = null
    var alipayName: String? = null
}
