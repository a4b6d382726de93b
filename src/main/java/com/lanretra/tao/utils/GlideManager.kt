package com.lanretra.tao.utils

import android.content.Context
import android.widget.ImageView

import c.b.a.s.o.j_2
import c.b.a.s.q.e.c_2
import c.b.a.w.h_2

import com.lanretra.tao.R

object GlideManager {
    private var options: h_2? = null
    private var adOptions: h_2? = null
    private var taoBaoOptions: h_2? = null
    private var smallOptions: h_2? = null
    private var goodsOptions: h_2? = null
    private var headOptions: h_2? = null

    fun getAdOptions(): h_2 {
        if (adOptions == null) {
            adOptions = h_2()
        }
        return adOptions!!
    }

    fun getGoodsOptions(): h_2 {
        if (goodsOptions == null) goodsOptions = h_2().e(R.drawable.placeholder)
                .b(R.drawable.placeholder)
                .b()
        return goodsOptions!!
    }

    fun getHeadOptions(): h_2 {
        if (headOptions == null) headOptions =
                h_2()
                        .e(R.mipmap.ic_launcher_round)
                        .b(R.mipmap.ic_launcher_round)
                        .b()
        return headOptions!!
    }

    fun getOptions(): h_2 {
        if (options == null) {
            options =
                    h_2()
                            .e(R.drawable.placeholder)
                            .b(R.drawable.placeholder)
        }
        return options!!
    }


    fun getSmallOptions(): h_2 {
        if (smallOptions == null)
            smallOptions =
                    h_2()
                            .e(R.drawable.placeholder)
                            .b(R.drawable.placeholder).a(600, 600)
        return smallOptions!!
    }

    fun getTaoBaoOptions(): h_2 {
        if (taoBaoOptions == null) {
            taoBaoOptions = h_2().e(R.drawable.placeholder)
                    .b(R.drawable.placeholder).a(18, 18)
        }
        return taoBaoOptions!!
    }


    fun loadHeadImage(context: Context, url: String?, imageView: ImageView, options: h_2) {
        c.b.a.d_2.f(context).a(url).a(options).f().a(imageView)
    }

    fun loadImage(context: Context, url: String?, imageView: ImageView, options: h_2) {
        c.b.a.d_2.f(context).a(url?.trim()).a(options).a(c_2.d()).a(j_2.a).a(imageView)
    }

    fun loadInviteImage(context: Context, url: String?, imageView: ImageView, options: h_2) {
        c.b.a.d_2.f(context).a(url?.trim()).a(options).a(c_2.d()).a(j_2.b).a(imageView)
    }

    fun loadImage(context: Context, resourceId: Int?, imageView: ImageView, options: h_2) {
        c.b.a.d_2.f(context).a(resourceId).a(options).a(j_2.a).a(imageView)
    }
}
