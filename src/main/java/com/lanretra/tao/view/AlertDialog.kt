package com.lanretra.tao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanretra.tao.R
import com.lanretra.tao.activity.DetailsActivity
import com.lanretra.tao.bean.ConversionEntity
import com.lanretra.tao.utils.GlideManager
import org.jetbrains.anko.startActivity

/**
 * 粘贴板里的淘宝文字转换出的商品：查看详情或关闭
 */
class AlertDialog : DialogFragment() {
    private var model: ConversionEntity? = null
    private var mActivity: FragmentActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_conversion, container, false)
        model?.let {
            GlideManager.loadImage(requireContext(), it.goodsImage, view.findViewById<ImageView>(R.id.goodsImage), GlideManager.goodsOptions)
            view.findViewById<TextView>(R.id.goodsTitle).text = it.goodsTitle
            view.findViewById<TextView>(R.id.floorPrice).text = getString(R.string.price, it.floorPrice.toString())
            view.findViewById<TextView>(R.id.couponMoney).text = getString(R.string.coupon, it.couponMoney.toString())
        }
        view.findViewById<View>(R.id.btnDetails).setOnClickListener {
            mActivity?.startActivity<DetailsActivity>("id" to model?.goodsId.toString())
            dismiss()
        }
        view.findViewById<View>(R.id.btnClose).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        fun show(model: ConversionEntity?, activity: FragmentActivity): AlertDialog {
            val dialog = AlertDialog()
            dialog.model = model
            dialog.mActivity = activity
            return dialog
        }
    }
}
