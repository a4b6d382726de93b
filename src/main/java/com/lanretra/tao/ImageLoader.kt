package com.lanretra.tao

import android.content.Context
import android.widget.ImageView
import app.photo.picker.loader.ImageLoader as PickerImageLoader
import com.bumptech.glide.Glide

object ImageLoader:PickerImageLoader {
    override fun displayImage(context: Context?, url: String?, imageView: ImageView?) {
        Glide.with(context).load(url).into(imageView)
    }
}
