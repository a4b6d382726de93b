package com.lanretra.tao.activity

import android.os.Bundle
import com.lanretra.tao.MainActivity
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.utils.SharePreferencesUtil
import org.jetbrains.anko.startActivity

/**
 * 启动页：第一次打开进引导页（WelcomeActivity），以后直接进首页
 */
class SplashActivity : BaseActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        if (SharePreferencesUtil.readInt("first") == 0) {
            startActivity<WelcomeActivity>()
        } else {
            startActivity<MainActivity>()
        }
        finishActivity()
    }
}
