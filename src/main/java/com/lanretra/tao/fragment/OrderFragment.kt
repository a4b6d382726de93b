package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanretra.tao.R
import com.lanretra.tao.adapter.OrderAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.Order
import com.lanretra.tao.module.RetrofitManager
import kotlinx.android.synthetic.main.empty_view.view.*

/**
 * 订单：按归属（我的/团队）、时间和状态筛选，每页 20 条
 */
class OrderFragment : BaseFragment() {
    private lateinit var adapter: OrderAdapter
    private var page = 1
    private val emptyView: View by lazy { LayoutInflater.from(activity).inflate(R.layout.empty_view, null) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = requireView()
        adapter = OrderAdapter(null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        emptyView.empty_view.text = "暂无订单"
        adapter.setOnLoadMoreListener({
            page += 1
            loadOrder()
        }, recyclerView)
        val filterListener = RadioGroup.OnCheckedChangeListener { _, _ ->
            page = 1
            loadOrder()
        }
        view.findViewById<RadioGroup>(R.id.levelGroup).setOnCheckedChangeListener(filterListener)
        view.findViewById<RadioGroup>(R.id.timeGroup).setOnCheckedChangeListener(filterListener)
        view.findViewById<RadioGroup>(R.id.statusGroup).setOnCheckedChangeListener(filterListener)
        loadOrder()
    }

    // 选中的筛选项的值写在它的 tag 里
    private fun checkedValue(groupId: Int): Int {
        val group = requireView().findViewById<RadioGroup>(groupId)
        return group.findViewById<View>(group.checkedRadioButtonId).tag.toString().toInt()
    }

    private fun loadOrder() {
        RetrofitManager.getOrder(object : BaseObserver<Order>(activity!!) {
            override fun onSuccess(data: Order?, msg: String?) {
                val list = data?.list ?: emptyList()
                if (page == 1) {
                    adapter.setNewData(null)
                    adapter.setEmptyView(emptyView)
                }
                if (list.size < 20) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
                adapter.addData(list)
            }

            override fun onFailed(msg: String?, code: Int?) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                if (page > 1) {
                    page--
                    adapter.loadMoreFail()
                }
            }
        }, page, checkedValue(R.id.levelGroup), checkedValue(R.id.timeGroup), checkedValue(R.id.statusGroup), null)
    }
}
