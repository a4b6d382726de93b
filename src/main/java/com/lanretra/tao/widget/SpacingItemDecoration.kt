package com.lanretra.tao.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 列表条目间距：每列两侧和条目下方留出 space，占满一行的条目（头部、空布局）不留
 */
open class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var spanIndex = 0
        var spanCount = 1
        val params = view.layoutParams
        val manager = parent.layoutManager
        if (params is GridLayoutManager.LayoutParams && manager is GridLayoutManager) {
            if (params.spanSize == manager.spanCount) return
            spanIndex = params.spanIndex
            spanCount = manager.spanCount
        } else if (params is StaggeredGridLayoutManager.LayoutParams && manager is StaggeredGridLayoutManager) {
            if (params.isFullSpan) return
            spanIndex = params.spanIndex
            spanCount = manager.spanCount
        }
        outRect.left = space - spanIndex * space / spanCount
        outRect.right = (spanIndex + 1) * space / spanCount
        outRect.bottom = space
    }
}
