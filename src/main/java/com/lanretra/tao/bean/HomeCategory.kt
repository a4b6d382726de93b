package com.lanretra.tao.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeCategory {
    var title: String? = null
    var sub: List<SubBean>? = null

    // itemType：1 分类，2 标题，3 广告图
    class SubBean : MultiItemEntity {
        private var itemType: Int = 0
        var id: Int = 0
        var icon: String? = null
        var title: String? = null

        override fun getItemType(): Int = itemType
    }
}
