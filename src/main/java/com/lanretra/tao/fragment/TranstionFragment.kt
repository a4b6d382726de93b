package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.event.TextHolder
import com.lanretra.tao.R
import com.lanretra.tao.activity.DetailsActivity
import com.lanretra.tao.activity.TranslationActivity
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.viewmodels.HomeMainFragmentViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 转化：粘贴或输入淘宝链接、淘口令或标题，转成本店的商品
 */
class TranstionFragment : BaseFragment() {
    lateinit var viewModel: HomeMainFragmentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transtion, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        viewModel = ViewModelProviders.of(this).get(HomeMainFragmentViewModel::class.java)
        requireView().findViewById<View>(R.id.btnConvert).setOnClickListener {
            val keyword = requireView().findViewById<EditText>(R.id.editText).text.toString()
            viewModel.fetchTransformation(requireActivity(), true, keyword)
        }
        viewModel.searchEvent.observe(viewLifecycleOwner, Observer { transformation ->
            // 认出一件商品时直接打开它，否则列出找到的商品
            if (transformation.detail != null) {
                startActivity<DetailsActivity>("id" to transformation.detail!!.goodsId.toString())
            } else {
                startActivity<TranslationActivity>("list" to transformation)
            }
        })
        viewModel.message.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        })
    }

    // 应用回到前台时读到的剪贴板文字
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextHolder) {
        requireView().findViewById<EditText>(R.id.editText).setText(event.text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
