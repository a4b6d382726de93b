package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanretra.tao.R
import com.lanretra.tao.event.ShareQQEvent
import com.lanretra.tao.event.ShareWxEvent
import org.greenrobot.eventbus.EventBus

/**
 * 选择把素材图片分享到微信还是 QQ
 */
class ShareDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        view.findViewById<View>(R.id.btnWechat).setOnClickListener {
            EventBus.getDefault().post(ShareWxEvent())
            dismiss()
        }
        view.findViewById<View>(R.id.btnQQ).setOnClickListener {
            EventBus.getDefault().post(ShareQQEvent())
            dismiss()
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        return view
    }
}
