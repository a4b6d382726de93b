package com.lanretra.tao.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import app.loading.ScaledScroller

/**
 * 翻页动画放慢的 ViewPager（轮播图自动翻页用）
 */
class TabViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    init {
        val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
        interpolator.isAccessible = true
        val scroller = ScaledScroller(context, interpolator.get(null) as Interpolator)
        scroller.setScaleFactor(3.0)
        val field = ViewPager::class.java.getDeclaredField("mScroller")
        field.isAccessible = true
        field.set(this, scroller)
    }
}
