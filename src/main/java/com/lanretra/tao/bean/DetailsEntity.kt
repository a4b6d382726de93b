package com.lanretra.tao.bean

/**
 * 淘宝 mtop.taobao.detail.getdetail 的返回：评价和店铺
 */
class DetailsEntity {
    var data: DataBean? = null

    class DataBean {
        var rate: RateBean? = null
        var seller: SellerBean? = null

        class RateBean {
            var keywords: List<KeywordsBean>? = null
            var rateList: List<RateListBean>? = null

            class KeywordsBean {
                var word: String? = null
                var count: String? = null
            }

            class RateListBean {
                var userName: String? = null
                var content: String? = null
                var images: List<String>? = null
            }
        }

        class SellerBean {
            var shopName: String? = null
            var shopIcon: String? = null
            var taoShopUrl: String? = null
            var evaluates: List<EvaluatesBean>? = null

            class EvaluatesBean {
                var title: String? = null
                var score: String? = null
                var levelText: String? = null
            }
        }
    }
}
