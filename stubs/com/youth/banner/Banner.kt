// Stand-in for youth Banner 1.4 (com.youth.banner.Banner): a view paging the images it is given, each shown through
// its ImageLoader, turning to the next page every delay time.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.youth.banner.loader.ImageLoader

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private var imageLoader: ImageLoader? = null
    private var images: List<Any> = emptyList()
    private var delayTime = 2000
    private val turnPage = object : Runnable {
        override fun run() {
            pager.currentItem = (pager.currentItem + 1) % images.size
            postDelayed(this, delayTime.toLong())
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    fun setImages(imageUrls: List<*>?) {
        images = imageUrls?.filterNotNull() ?: emptyList()
    }

    fun setDelayTime(delayTime: Int) {
        this.delayTime = delayTime
    }

    fun start() {
        removeCallbacks(turnPage)
        val loader = imageLoader!!
        val pages = images.map { path ->
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                loader.displayImage(context, path, this)
            }
        }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                pages[position].also { container.addView(it) }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        if (pages.size > 1) {
            postDelayed(turnPage, delayTime.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }
}
