package com.lanretra.tao.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity

/**
 * 网页：打开 url
 */
open class WebActivity : BaseActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_web)
        loadPage()
    }

    protected fun loadPage() {
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // 页面里的链接在本页打开
        webView.webViewClient = WebViewClient()
        webView.loadUrl(pageUrl())
    }

    protected open fun pageUrl(): String = intent.getStringExtra("url")!!
}
