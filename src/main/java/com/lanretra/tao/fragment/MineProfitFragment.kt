package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.Report
import com.lanretra.tao.event.ProfitEvent
import com.lanretra.tao.module.RetrofitManager
import org.greenrobot.eventbus.EventBus

/**
 * 我的收益：今日、昨日、本月、上月的付款笔数和预估收益
 */
class MineProfitFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine_profit, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 去提现
        requireView().findViewById<Button>(R.id.btnCash).setOnClickListener {
            EventBus.getDefault().post(ProfitEvent())
        }
        loadReport()
    }

    private fun loadReport() {
        RetrofitManager.getReport(object : BaseObserver<Report>(activity!!, true) {
            override fun onSuccess(data: Report?, msg: String?) {
                data ?: return
                val view = view ?: return
                view.findViewById<TextView>(R.id.todayOrder).text = data.todayOrder.toString()
                view.findViewById<TextView>(R.id.todayCommission).text = getString(R.string.price, data.todayCommission.toString())
                view.findViewById<TextView>(R.id.yesterdayOrder).text = data.yesterdayOrder.toString()
                view.findViewById<TextView>(R.id.yesterdayCommission).text = getString(R.string.price, data.yesterdayCommission.toString())
                view.findViewById<TextView>(R.id.thisMonthOrder).text = data.thisMonthOrder.toString()
                view.findViewById<TextView>(R.id.thisMonthCommission).text = getString(R.string.price, data.thisMonthCommission.toString())
                view.findViewById<TextView>(R.id.lastMonthOrder).text = data.lastMonthOrder.toString()
                view.findViewById<TextView>(R.id.lastMonthCommission).text = getString(R.string.price, data.lastMonthCommission.toString())
            }

            override fun onFailed(msg: String?, code: Int?) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
