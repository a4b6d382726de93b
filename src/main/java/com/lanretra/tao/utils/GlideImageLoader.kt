package com.lanretra.tao.utils

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

/**
 * 商品详情轮播图的图片加载，图片是地址字符串
 */
class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        GlideManager.loadImage(context, path as String, imageView, GlideManager.goodsOptions)
    }
}
