package com.lanretra.tao.bean

class HomeMainEntity {
    var banner: BannerBean? = null
    var newsflash: NewsflashBean? = null
    var dailyCoupon: DailyCouponBean? = null
    var grid3Ad: Grid3AdBean? = null

    // 轮播图
    class BannerBean {
        var data: List<DataBean>? = null

        class DataBean {
            var image: String? = null
        }
    }

    // 快报，jumpValue 为商品 id
    class NewsflashBean {
        var data: List<ListBean>? = null

        class ListBean {
            var mainLabel: String? = null
            var mainText: String? = null
            var subLabel: List<String>? = null
            var bgImage: String? = null
            var jumpValue: String? = null
        }
    }

    // 每日好券
    class DailyCouponBean {
        var data: List<DataBeanXXX>? = null

        class DataBeanXXX {
            var goodsId: Long = 0
            var goodsTitle: String? = null
            var goodsImage: String? = null
            var goodsPrice: Double = 0.0
            var floorPrice: Double = 0.0
            var couponMoney: Int = 0
            var couponReceiveText: Int = 0
        }
    }

    // 网页广告
    class Grid3AdBean {
        var data: DataBean? = null

        class DataBean {
            var url: String? = null
        }
    }
}
