package com.lanretra.tao

import android.content.Context
import android.widget.ImageView
import c.b.a.d_2
import c.n.b.b.f.c_2

object ImageLoader:c_2 {
    override fun a(context: Context?, url: String?, imageView: ImageView?) {
        d_2.f(context).a(url).a(imageView)
    }
}
