/*
 * Centralizes Glide image loading: it holds reusable RequestOptions presets and helpers that apply
 * a chosen preset to a request and put the result into an ImageView. Presets are built once,
 * either through Kotlin lazy delegates or through getters that fill a nullable field on first
 * call, so repeated loads share the same instances. The helpers differ in URL trimming, animation
 * and disk caching.
 */
package com.lanretra.tao.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import com.lanretra.tao.R

object GlideManager {
    private var taoBaoOptions: RequestOptions? = null
    private var smallOptions: RequestOptions? = null
    private var headOptions: RequestOptions? = null

    val adOptions: RequestOptions by lazy { RequestOptions() }

    val goodsOptions: RequestOptions by lazy {
        RequestOptions().placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .centerCrop()
    }

    fun getHeadOptions(): RequestOptions {
        // Built on first call and kept in the field, so later calls return the same instance.
        if (headOptions == null) headOptions =
                RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round)
                        .centerCrop()
        return headOptions!!
    }

    val options: RequestOptions by lazy {
                    RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
    }


    fun getSmallOptions(): RequestOptions {
        if (smallOptions == null)
            smallOptions =
                    RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).override(600, 600)
        return smallOptions!!
    }

    fun getTaoBaoOptions(): RequestOptions {
        if (taoBaoOptions == null) {
            taoBaoOptions = RequestOptions().placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).override(18, 18)
        }
        return taoBaoOptions!!
    }


    fun loadHeadImage(context: Context, url: String?, imageView: ImageView, options: RequestOptions) {
        // Skips the transition animation and, unlike the other URL loaders, does not trim the URL.
        Glide.with(context).load(url).apply(options).dontAnimate().into(imageView)
    }

    fun loadImage(context: Context, url: String?, imageView: ImageView, options: RequestOptions) {
        // Trims surrounding whitespace from the URL, cross-fades the image in, and caches both
        // source and decoded data on disk.
        Glide.with(context).load(url?.trim()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }

    fun loadInviteImage(context: Context, url: String?, imageView: ImageView, options: RequestOptions) {
        // Same as the URL loadImage but with disk caching off, so nothing from this load is
        // written to or read from the disk cache.
        Glide.with(context).load(url?.trim()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView)
    }

    fun loadImage(context: Context, resourceId: Int?, imageView: ImageView, options: RequestOptions) {
        Glide.with(context).load(resourceId).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }
}
