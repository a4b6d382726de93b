package com.lanretra.tao.bean

class Order {
    var list: List<ListBean>? = null

    // status：3 订单结算，12 订单付款，13 订单失效，14 订单成功
    class ListBean {
        var orderSn: String? = null
        var goodsTitle: String? = null
        var goodsImage: String? = null
        var payAmount: String? = null
        var tkValue: String? = null
        var nickname: String? = null
        var createDate: String? = null
        var status: Int? = null
    }
}
