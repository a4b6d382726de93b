package com.lanretra.tao.activity

import app.event.AuthEvent
import org.greenrobot.eventbus.EventBus

/**
 * 网页：打开 url（title 可选），或打开淘宝授权页 auth，关闭授权页后通知商品页重新加载
 */
class AuthActivity : WebToolBarActivity() {

    override fun pageUrl(): String = intent.getStringExtra("auth") ?: super.pageUrl()

    override fun onDestroy() {
        super.onDestroy()
        if (intent.getStringExtra("auth") != null) {
            EventBus.getDefault().post(AuthEvent())
        }
    }
}
