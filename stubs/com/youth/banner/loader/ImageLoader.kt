// Stand-in for youth Banner 1.4 (com.youth.banner.loader.ImageLoader): loads one banner image into its ImageView.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
}
