package com.lanretra.tao.bean

class ProductDetails {
    var goodsId: Long = 0
    var originalTitle: String? = null
    var goodsDesc: String? = null
    var goodsImgList: List<String>? = null
    var goodsPrice: Double = 0.0
    var floorPrice: Double = 0.0
    var tkValue: Double = 0.0
    var couponMoney: Int = 0
    var couponEndTime: String? = null
    var couponLink: String? = null
    var goodsLink: String? = null
    var monthOrder: Int = 0
    var isTmall: Int = 0
    var isCollect: Int = 0
    var todayRecommentList: List<TodayRecommentListBean>? = null

    class TodayRecommentListBean {
        var goodsId: Long = 0
        var goodsTitle: String? = null
        var goodsImage: String? = null
        var goodsPrice: Double = 0.0
        var floorPrice: Double = 0.0
        var couponMoney: Int = 0
        var monthSales: Int = 0
        var isTmall: Int = 0
    }
}
