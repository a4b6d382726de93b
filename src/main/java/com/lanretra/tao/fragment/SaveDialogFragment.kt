package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanretra.tao.R

/**
 * 保存素材图片时的提示
 */
class SaveDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_save, container, false)
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener { dismiss() }
        return view
    }
}
