package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.LabelHolder
import com.lanretra.tao.R
import com.lanretra.tao.activity.InviteActivity
import com.lanretra.tao.activity.RecommendActivity
import com.lanretra.tao.adapter.DateAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.DateEntity
import com.lanretra.tao.bean.MonthEntity
import com.lanretra.tao.bean.Sign
import com.lanretra.tao.bean.SingResult
import com.lanretra.tao.bean.TaskListEntity
import com.lanretra.tao.event.LoginEvent
import com.lanretra.tao.module.RetrofitManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import java.util.Calendar

/**
 * 任务：本月签到日历、签到、任务列表（逛街赚金币、邀请好友）
 */
class TaskFragment : BaseFragment() {
    private lateinit var month: MonthEntity
    // 本月日期的前缀 yyyy-MM-
    private var monthPrefix = ""
    private lateinit var dateAdapter: DateAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        month = initMonth()
        view!!.findViewById<TextView>(R.id.monthText).text = month.title
        dateAdapter = DateAdapter(activity, month.list)
        val dateRecyclerView = view!!.findViewById<RecyclerView>(R.id.dateRecyclerView)
        dateRecyclerView.layoutManager = GridLayoutManager(activity, 7)
        dateRecyclerView.adapter = dateAdapter
        view!!.findViewById<Button>(R.id.btnSign).setOnClickListener {
            signIn()
        }
        loadSignIn()
        loadTask()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    // 本月的日历，1 号之前按星期（周日在前）补空格
    private fun initMonth(): MonthEntity {
        val calendar = Calendar.getInstance()
        val month = MonthEntity()
        month.year = calendar.get(Calendar.YEAR)
        month.title = "${month.year}年${calendar.get(Calendar.MONTH) + 1}月"
        monthPrefix = String.format("%d-%02d-", month.year, calendar.get(Calendar.MONTH) + 1)
        val list = ArrayList<DateEntity>()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        for (i in 1 until calendar.get(Calendar.DAY_OF_WEEK)) {
            val blank = DateEntity()
            blank.type = 1
            list.add(blank)
        }
        for (day in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val date = DateEntity()
            date.date = day
            date.type = 0
            list.add(date)
        }
        month.list = list
        return month
    }

    // 标出服务器记录的已签到日子
    private fun loadSignIn() {
        RetrofitManager.getSign(object : BaseObserver<SingResult>(activity!!) {
            override fun onSuccess(data: SingResult?, msg: String?) {
                month.list.forEach {
                    if (it.type == 0) {
                        it.status = data?.signDates?.contains(monthPrefix + String.format("%02d", it.date)) == true
                    }
                }
                dateAdapter.notifyDataSetChanged()
            }

            override fun onFailed(msg: String?, code: Int?) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun signIn() {
        RetrofitManager.sign(object : BaseObserver<Sign>(activity!!, true) {
            override fun onSuccess(data: Sign?, msg: String?) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                loadSignIn()
                loadTask()
            }

            override fun onFailed(msg: String?, code: Int?) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun loadTask() {
        RetrofitManager.getTask(object : BaseObserver<List<TaskListEntity>>(activity!!) {
            override fun onSuccess(data: List<TaskListEntity>?, msg: String?) {
                val taskLayout = view!!.findViewById<LinearLayout>(R.id.taskLayout)
                taskLayout.removeAllViews()
                data?.forEach {
                    addTask(taskLayout, it)
                }
            }

            override fun onFailed(msg: String?, code: Int?) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun addTask(layout: LinearLayout, task: TaskListEntity): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_task, layout, false)
        layout.addView(view)
        view.findViewById<TextView>(R.id.taskTitle).text = task.title
        view.findViewById<TextView>(R.id.taskCoin).text = "+${task.coin}金币"
        val btnTask = view.findViewById<TextView>(R.id.btnTask)
        btnTask.text = if (task.status == 1) "已完成" else "去完成"
        btnTask.setOnClickListener {
            when (task.label) {
                "sign" -> signIn()
                "browseGoods" -> startActivity<RecommendActivity>()
                "invite" -> startActivity<InviteActivity>()
            }
        }
        return view
    }

    // 登录后重新加载签到日历和任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        loadSignIn()
        loadTask()
    }

    // 任务完成（如逛街满 60 秒）后上报，再刷新任务列表；空标签不是任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LabelHolder) {
        if (event.label.isEmpty()) return
        RetrofitManager.taskRecord(object : BaseObserver<String>(activity!!) {
            override fun onSuccess(data: String?, msg: String?) {
                loadTask()
            }

            override fun onFailed(msg: String?, code: Int?) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        }, event.label)
    }
}
