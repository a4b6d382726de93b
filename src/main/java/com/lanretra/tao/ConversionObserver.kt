package com.lanretra.tao

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import androidx.fragment.app.FragmentActivity
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.ConversionEntity
import com.lanretra.tao.view.AlertDialog

class ConversionObserver(private val activity: Activity?, private val manager: ClipboardManager, fragmentActivity: FragmentActivity, showLoading: Boolean) : BaseObserver<ConversionEntity>(fragmentActivity, showLoading) {

    override fun onSuccess(model: ConversionEntity?, msg: String?) {
        val dialog = AlertDialog.show(model, activity as FragmentActivity)
        dialog.show(activity.supportFragmentManager, "")
        val data = ClipData.newPlainText(null, "")
        manager.setPrimaryClip(data)
    }

    override fun onFailed(msg: String?, code: Int?) {

    }
}
