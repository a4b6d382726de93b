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
        val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
        interpolatorField.isAccessible = true
        val scroller = ScaledScroller(context, interpolatorField.get(null) as Interpolator)
        scroller.setScaleFactor(3.0)
        val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
        scrollerField.isAccessible = true
        scrollerField.set(this, scroller)
    }
}
