package app.photo.picker.loader

import android.content.Context
import android.widget.ImageView

/**
 * 图片加载接口
 */
interface ImageLoader {
    fun displayImage(context: Context?, url: String?, imageView: ImageView?)
}
