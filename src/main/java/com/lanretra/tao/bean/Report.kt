package com.lanretra.tao.bean

// 收益报表：各时段的付款笔数和预估佣金
class Report {
    var todayOrder: Int = 0
    var todayCommission: Double = 0.0
    var yesterdayOrder: Int = 0
    var yesterdayCommission: Double = 0.0
    var thisMonthOrder: Int = 0
    var thisMonthCommission: Double = 0.0
    var lastMonthOrder: Int = 0
    var lastMonthCommission: Double = 0.0
}
