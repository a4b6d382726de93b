package com.lanretra.tao.bean

class NineProductEntity {
    var column: List<ColumnBean>? = null
    var list: List<ListBeanX>? = null

    class ColumnBean {
        var title: String? = null
        var list: List<ListBean>? = null

        class ListBean {
            var goodsId: Long = 0
            var goodsTitle: String? = null
            var goodsImage: String? = null
            var floorPrice: Double = 0.0
            var tkValue: Double = 0.0
        }
    }

    class ListBeanX {
        var goodsId: Long = 0
        var goodsTitle: String? = null
        var goodsImage: String? = null
        var goodsPrice: Double = 0.0
        var floorPrice: Double = 0.0
        var tkValue: Double = 0.0
        var couponMoney: Int = 0
        var monthOrder: Int = 0
        var isTmall: Int = 0
    }
}
