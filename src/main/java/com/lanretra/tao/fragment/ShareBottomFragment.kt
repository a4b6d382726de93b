package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanretra.tao.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/**
 * 底部分享面板：把海报图片分享到微信、朋友圈或 QQ
 */
class ShareBottomFragment : BottomSheetDialogFragment() {
    private var url: String? = null

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_share_bottom, container, false)
        view.findViewById<View>(R.id.btnWechat).setOnClickListener { share(SHARE_MEDIA.WEIXIN) }
        view.findViewById<View>(R.id.btnMoments).setOnClickListener { share(SHARE_MEDIA.WEIXIN_CIRCLE) }
        view.findViewById<View>(R.id.btnQQ).setOnClickListener { share(SHARE_MEDIA.QQ) }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        return view
    }

    private fun share(platform: SHARE_MEDIA) {
        val activity = requireActivity()
        val context = activity.applicationContext
        ShareAction(activity)
            .setPlatform(platform)
            .withMedia(UMImage(activity, url))
            .setCallback(object : UMShareListener {
                override fun onStart(platform: SHARE_MEDIA) {
                }

                override fun onResult(platform: SHARE_MEDIA) {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show()
                }

                override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
                }

                override fun onCancel(platform: SHARE_MEDIA) {
                    Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show()
                }
            })
            .share()
        dismiss()
    }
}
