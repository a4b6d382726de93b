package com.lanretra.tao.widget

/**
 * 相册大图的点击：点在图片上或图片外
 */
interface ScrollItemClickListener {
    fun onItemClick(position: Int)

    fun onOutsideClick()
}
