package com.lanretra.tao.bean

class TaskListEntity {
    var title: String? = null
    // 完成任务时 taskRecord 上报的标签，如 "browseGoods"
    var label: String? = null
    var coin: Int = 0
    // 1 = 今天已完成
    var status: Int = 0
}
