package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.event.ValueHolder
import app.loading.CategoryPopupWindow
import com.google.android.material.tabs.TabLayout
import com.lanretra.tao.R
import com.lanretra.tao.activity.SearchActivity
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.Category
import com.lanretra.tao.module.RetrofitManager
import com.lanretra.tao.widget.CustomFragmentPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 首页：搜索入口，精选页（HomeMainFragment）后面每个分类一页，右侧按钮弹出全部分类
 */
class HomeFragment : BaseFragment() {
    private lateinit var mPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var pagerAdapter: CustomFragmentPagerAdapter
    private lateinit var categoryPopupWindow: CategoryPopupWindow
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = requireView()
        mPager = view.findViewById(R.id.mPager)
        tabLayout = view.findViewById(R.id.tabLayout)
        view.findViewById<View>(R.id.searchLayout).setOnClickListener {
            startActivity<SearchActivity>()
        }

        fragmentList.add(HomeMainFragment())
        titleList.add("精选")
        pagerAdapter = CustomFragmentPagerAdapter(childFragmentManager)
        pagerAdapter.setData(fragmentList)
        pagerAdapter.setTitles(titleList)
        mPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(mPager)

        categoryPopupWindow = CategoryPopupWindow(requireActivity())
        view.findViewById<View>(R.id.btnCategory).setOnClickListener {
            categoryPopupWindow.showAsDropDown(tabLayout)
        }

        RetrofitManager.getCategory(object : BaseObserver<List<Category>>(requireActivity(), false) {
            override fun onSuccess(data: List<Category>?, msg: String?) {
                data?.forEach {
                    fragmentList.add(HomeChildFragment.newInstance(it.id, it.sub ?: ArrayList()))
                    titleList.add(it.title ?: "")
                }
                pagerAdapter.setData(fragmentList)
                pagerAdapter.setTitles(titleList)
                categoryPopupWindow.initData(data ?: ArrayList())
            }

            override fun onFailed(msg: String?, code: Int?) {
            }
        })
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // 全部分类弹窗里点的第几个分类，精选页在它前面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValueHolder) {
        mPager.currentItem = event.value + 1
    }
}
