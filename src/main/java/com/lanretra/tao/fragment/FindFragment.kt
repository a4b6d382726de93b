package com.lanretra.tao.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event.IdNamePair
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.lanretra.tao.R
import com.lanretra.tao.activity.AuthActivity
import com.lanretra.tao.activity.LoginActivity
import com.lanretra.tao.adapter.FindAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.Find
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.module.DemoTradeCallback
import com.lanretra.tao.module.RetrofitManager
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.DataTools
import com.lanretra.tao.utils.SharePreferencesUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity

/**
 * 发现：每日精选的分享文案和图片，可复制文案、分享、购买
 */
class FindFragment : BaseFragment() {

    private lateinit var findAdapter: FindAdapter
    private lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var shareBottomFragment: ShareBottomFragment
    private var page = 1
    private val emptyView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.empty_view, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        swipeRefresh = requireView().findViewById(R.id.swipeRefresh)
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        findAdapter = FindAdapter(null)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = findAdapter
        shareBottomFragment = ShareBottomFragment()

        swipeRefresh.setOnRefreshListener {
            page = 1
            loadData(false)
        }
        findAdapter.setOnLoadMoreListener({
            page++
            loadData(false)
        }, mRecyclerView)
        findAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Find.ListBean
            when (view.id) {
                R.id.btnShare -> getPoster(item.itemId)
                R.id.btnBuy -> startTaobao(item.couponLink)
            }
        }
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    // FindAdapter 里点“复制”
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IdNamePair) {
        val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Label", event.name))
        Constant.COPYCONTENT = event.name
        Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun loadData(isShow: Boolean) {
        RetrofitManager.boutique(object : BaseObserver<Find>(activity!!, isShow) {
            override fun onSuccess(data: Find?, msg: String?) {
                swipeRefresh.isRefreshing = false
                val list = data?.list!!
                if (page == 1) {
                    findAdapter.setNewData(list)
                } else {
                    findAdapter.addData(list)
                }
                if (list.size < 20) {
                    findAdapter.loadMoreEnd()
                } else {
                    findAdapter.loadMoreComplete()
                }
            }

            override fun onFailed(msg: String?, code: Int?) {
                swipeRefresh.isRefreshing = false
                if (page == 1) {
                    findAdapter.setEmptyView(emptyView)
                } else {
                    page--
                    findAdapter.loadMoreFail()
                }
            }
        }, page)
    }

    private fun getPoster(goodsId: Long) {
        RetrofitManager.getPoster(object : BaseObserver<Poster>(activity!!, true) {
            override fun onSuccess(poster: Poster?, message: String?) {
                poster?.apply {
                    val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 将文本内容放到系统剪贴板里。
                    val clipData = ClipData.newPlainText("Label", content!!.replace("<br>", "\n"))
                    Constant.COPYCONTENT = content!!
                    cm.setPrimaryClip(clipData)
                    shareBottomFragment.setUrl(imgUrl!!)
                    shareBottomFragment.show(childFragmentManager, "")
                }
            }

            override fun onFailed(message: String?, code: Int?) {

            }
        }, goodsId)
    }

    private fun startTaobao(url: String?) {
        val alibcLogin = AlibcLogin.getInstance()
        if (!DataTools.isLoggedOut()) {
            val authorize = SharePreferencesUtil.readInt("authorize")
            if (alibcLogin.isLogin && authorize == 1) {
                doAsync {
                    openTaobao(url)
                }
            } else if (!alibcLogin.isLogin) {
                alibcLogin.showLogin(object : AlibcLoginCallback {
                    override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                        if (SharePreferencesUtil.readInt("authorize") == 0) {
                            startActivity<AuthActivity>("auth" to Constant.BASE_URL + "oauth/login?token=" + SharePreferencesUtil.readString("token"))
                        } else {
                            doAsync {
                                openTaobao(url)
                            }
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        Toast.makeText(requireActivity(), "授权失败 ", Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                startActivity<AuthActivity>("auth" to Constant.BASE_URL + "oauth/login?token=" + SharePreferencesUtil.readString("token"))
            }
        } else {
            startActivity<LoginActivity>()
        }
    }

    private fun openTaobao(url: String?) {
        val showParams = AlibcShowParams()
        showParams.openType = OpenType.Auto
        showParams.backUrl = "alisdk://"
        showParams.nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpH5
        AlibcTrade.openByUrl(
            activity, "", url, null,
            null, null, showParams, null, null, DemoTradeCallback()
        )
    }
}
