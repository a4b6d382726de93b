package com.lanretra.tao.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanretra.tao.R

/**
 * 带标题栏的网页：title 为标题，打开 url
 */
open class WebToolBarActivity : WebActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_web_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setNavigationOnClickListener { onHomeAsUpClick() }
        findViewById<TextView>(R.id.toolbar_title).text = intent.getStringExtra("title")
        loadPage()
    }
}
