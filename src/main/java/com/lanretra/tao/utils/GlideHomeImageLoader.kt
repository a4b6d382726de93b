package com.lanretra.tao.utils

import android.content.Context
import android.widget.ImageView
import com.lanretra.tao.bean.HomeMainEntity
import com.youth.banner.loader.ImageLoader

/**
 * 首页轮播图的图片加载，条目是 HomeMainEntity.banner.data 的元素
 */
class GlideHomeImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        val bean = path as HomeMainEntity.BannerBean.DataBean
        GlideManager.loadImage(context, bean.image, imageView, GlideManager.options)
    }
}
