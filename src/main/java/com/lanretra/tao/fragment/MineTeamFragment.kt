package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.TeamSubData
import com.lanretra.tao.module.RetrofitManager
import kotlinx.android.synthetic.main.empty_view.view.*

/**
 * 我的团队：直属或间接成员，每页 20 条
 */
class MineTeamFragment : BaseFragment() {
    private var page = 1
    private val emptyView: View by lazy { LayoutInflater.from(activity).inflate(R.layout.empty_view, null) }
    private val adapter = object : BaseQuickAdapter<TeamSubData.ListBean, BaseViewHolder>(R.layout.item_team_layout, null) {
        override fun convert(helper: BaseViewHolder, item: TeamSubData.ListBean) {
            helper.setText(R.id.nameText, item.nickname)
                .setText(R.id.phoneText, item.phone)
                .setText(R.id.timeText, item.createDate)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine_team, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = requireView()
        val recyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        emptyView.empty_view.text = "暂无成员"
        adapter.setOnLoadMoreListener({
            page += 1
            loadTeam()
        }, recyclerView)
        view.findViewById<RadioGroup>(R.id.levelGroup).setOnCheckedChangeListener { _, _ ->
            page = 1
            loadTeam()
        }
        loadTeam()
    }

    private fun loadTeam() {
        val group = requireView().findViewById<RadioGroup>(R.id.levelGroup)
        // 选中项的 tag 是成员级别
        val level = group.findViewById<View>(group.checkedRadioButtonId).tag.toString().toInt()
        RetrofitManager.getSub(object : BaseObserver<TeamSubData>(activity!!) {
            override fun onSuccess(data: TeamSubData?, msg: String?) {
                data ?: return
                view?.findViewById<TextView>(R.id.totalText)?.text = "共${data.total}人"
                val list = data.list ?: emptyList()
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
            }
        }, page, level)
    }
}
