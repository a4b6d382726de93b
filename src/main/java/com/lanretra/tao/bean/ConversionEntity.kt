package com.lanretra.tao.bean

class ConversionEntity {
    var goodsId: Long = 0
    var goodsTitle: String? = null
    var goodsImage: String? = null
    var floorPrice: Double = 0.0
    var couponMoney: Int = 0
}
