package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanretra.tao.R
import com.lanretra.tao.activity.BindAlipayActivity
import com.lanretra.tao.activity.RecordActivity
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.bean.CashEntity
import com.lanretra.tao.viewmodels.CashViewModel
import common.kit.app.event.AlipayBoundEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 余额提现：余额、绑定的支付宝账号（未绑定时进入绑定页）、提现
 */
class CashFragment : BaseFragment() {
    private lateinit var viewModel: CashViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cash, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        viewModel = ViewModelProviders.of(this).get(CashViewModel::class.java)
        val view = requireView()
        view.findViewById<Button>(R.id.btnCash).setOnClickListener {
            val money = view.findViewById<EditText>(R.id.moneyEditText).text.toString().toDoubleOrNull() ?: 0.0
            viewModel.requestBalance(activity!!, true, money)
        }
        view.findViewById<TextView>(R.id.recordText).setOnClickListener {
            startActivity<RecordActivity>()
        }
        subscribeUi()
        viewModel.getBalance(activity!!, true)
    }

    private fun subscribeUi() {
        viewModel.result.observe(viewLifecycleOwner, Observer<CashEntity> {
            val view = requireView()
            view.findViewById<TextView>(R.id.balanceText).text = getString(R.string.price, it.balance.toString())
            val alipayText = view.findViewById<TextView>(R.id.alipayText)
            if (it.alipayAccount.isNullOrEmpty()) {
                alipayText.text = "绑定支付宝账号"
                alipayText.setOnClickListener {
                    startActivity<BindAlipayActivity>()
                }
            } else {
                alipayText.text = "支付宝：${it.alipayAccount}（${it.alipayName}）"
                alipayText.setOnClickListener(null)
            }
        })
        viewModel.message.observe(viewLifecycleOwner, Observer<String> {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        })
    }

    // 绑定支付宝后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlipayBound(event: AlipayBoundEvent) {
        viewModel.getBalance(activity!!, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
