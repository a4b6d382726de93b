package com.lanretra.tao.activity

import android.os.Bundle
import android.view.View
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.utils.SharePreferencesUtil

/**
 * 首次打开时的用户协议，同意后不再弹出
 */
class AgreementActivity : BaseActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_agreement)
        findViewById<View>(R.id.btnAgree).setOnClickListener {
            SharePreferencesUtil.writeInt("agreePop", 1)
            finishActivity()
        }
    }
}
