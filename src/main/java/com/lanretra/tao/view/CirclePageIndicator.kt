package com.lanretra.tao.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager 的圆点指示器，每页一个点，当前页为实心白点
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val radius = 3 * resources.displayMetrics.density
    private val gap = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager? = null
    private val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            invalidate()
        }
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager?.removeOnPageChangeListener(listener)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(listener)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: return
        val step = radius * 2 + gap
        var x = (width - (count * step - gap)) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) Color.WHITE else 0x80FFFFFF.toInt()
            canvas.drawCircle(x, y, radius, paint)
            x += step
        }
    }
}
