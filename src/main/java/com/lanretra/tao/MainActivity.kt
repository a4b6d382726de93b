/*
 * Hosts the main screen: a bottom bar of six tabs, each bound to a fragment class, above a
 * container that shows the chosen fragment. initViews builds each tab with addTab, then addTabItem
 * stores the fragment class in the tab's tag and in tagList. A click, a MainEvent or the first
 * tab's creation leads to switchContent, which styles the status bar and calls pushFragment.
 * pushFragment keeps one instance per class under a class-based tag, hiding the previous fragment
 * and showing or adding the next. A FinishEvent or a second back press within two seconds finishes
 * the activity.
 */
package com.lanretra.tao

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanretra.tao.event.FinishEvent
import com.lanretra.tao.event.MainEvent

import com.tbruyelle.rxpermissions2.RxPermissions

import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.fragment.CategoryFragment
import com.lanretra.tao.fragment.FindFragment
import com.lanretra.tao.fragment.HomeFragment
import com.lanretra.tao.fragment.MineFragment
import com.lanretra.tao.fragment.TaskFragment
import com.lanretra.tao.fragment.TranstionFragment
import com.umeng.socialize.UMShareAPI

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class MainActivity : BaseActivity() {

    /**
     * Time of the last back press that showed the exit hint. At 0 the first press always shows the
     * hint.
     */
    private var exitTime = 0L
    /**
     * The fragment currently shown, kept so the next switch can hide it.
     */
    private var currFragment: BaseFragment? = null
    lateinit var rxPermissions: RxPermissions
    /**
     * Fragment classes in tab order, so index 0 is the first tab (HomeFragment).
     */
    private val tagList = ArrayList<Class<out BaseFragment>>()


    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_main)
        setContentViewStyle(STYLE_FULL_SCREEN)
        hideActionBar()
        // Opens or creates the LitePal database at startup.
        LitePal.getDatabase()
        rxPermissions = RxPermissions(this)

        // The permission request only runs once subscribed. The granted result is ignored.
        rxPermissions.request(Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { }

        // Clearing first lets addTabItem use childCount == 1 to detect the first tab.
        main_tabs.removeAllViews()
        addTabItem(addTab(main_tabs, R.drawable.ic_home_selector, "首页"), HomeFragment::class.java)
        addTabItem(addTab(main_tabs, R.drawable.ic_recommend_selector, "转化"), TranstionFragment::class.java)
        addTabItem(addTab(main_tabs, R.drawable.ic_category_selector, "分类"), CategoryFragment::class.java)
        addTabItem(addTab(main_tabs, R.drawable.ic_brand_selector, "发现"), FindFragment::class.java)
        addTabItem(addTab(main_tabs, R.drawable.ic_task_selector, "任务"), TaskFragment::class.java)
        addTabItem(addTab(main_tabs, R.drawable.ic_mine_selector, "我的"), MineFragment::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the result to UMShareAPI so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A second back press within two seconds closes the activity
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // For example, a press at t=0 shows the hint, and a press at t=1500 exits. A press at
            // t=2500 would show the hint again and reset exitTime.
            if (System.currentTimeMillis() - exitTime > 2000) {
                val snackbar = Snackbar.make(findViewById(R.id.main_layout), "再按一次退出应用", Snackbar.LENGTH_SHORT)
                snackbar.view.setBackgroundColor(resources.getColor(R.color.colorAccent))
                snackbar.show()
                exitTime = System.currentTimeMillis()
            } else {
                exit()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: MainEvent) {
        // Deselects every tab, then selects the first and shows its fragment (tagList[0]).
        if (main_tabs.childCount >= 0) {
            for (i in main_tabs.childCount - 1 downTo 0) {
                val view = main_tabs.getChildAt(i)
                view.isSelected = false
            }
            val view1 = main_tabs.getChildAt(0)
            view1.isSelected = true
            val clz = tagList[0]
            switchContent(clz)
        }
    }


    /**
     * Inflates one tab item without attaching it, then adds it to the parent. By the time
     * addTabItem runs, the tab already counts in childCount.
     */
    private fun addTab(parentView: LinearLayout, drawableId: Int, title: String): View {

        val inflate = LayoutInflater.from(this).inflate(R.layout.main_tab_item, parentView, false)
        parentView.addView(inflate)

        val tabIcon = inflate.findViewById<ImageView>(R.id.tab_item)
        val name = inflate.findViewById<TextView>(R.id.tab_name)
        tabIcon.setImageResource(drawableId)
        name.text = title

        return inflate
    }

    private fun exit() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishEvent) {
        exit()
    }

    private fun addTabItem(view: View, clz: Class<out BaseFragment>) {

        view.tag = clz
        tagList.add(clz)

        // Clearing every tab's selection before selecting the clicked one keeps exactly one tab
        // highlighted.
        view.setOnClickListener { view ->
            for (i in main_tabs.childCount - 1 downTo 0) {
                val childAt = main_tabs.getChildAt(i)
                childAt.isSelected = false
            }
            view.isSelected = true
            switchContent(view.tag as Class<out BaseFragment>)
        }
        // Only true for the first tab, because addTab has already added it. That tab starts
        // selected and visible.
        if (main_tabs.childCount == 1) {
            view.isSelected = true
            switchContent(clz)
        }
    }

    private fun switchContent(c1: Class<out BaseFragment>) {

        // TaskFragment gets the base activity's immersion setup. Every other tab gets a
        // primary-coloured status bar with dark icons that fits system windows.
        if (c1 == TaskFragment::class.java) {
            initImmersionBar(null)
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.colorPrimary).fitsSystemWindows(true).init()
        }
        pushFragment(c1, false)
    }

    private fun pushFragment(clz: Class<out BaseFragment>?, isAddToBackStack: Boolean) {

        clz?.let {
            try {
                val fragmentManager = supportFragmentManager

                val fragmentTag = getFragmentTag(clz)
                // Reuses the fragment already registered under this tag, so each class has one
                // instance. Otherwise it creates one through its no-arg constructor, which is why
                // the reflection exceptions are caught below.
                val fragment = fragmentManager.findFragmentByTag(fragmentTag) as BaseFragment? ?: clz.newInstance()

                val transaction = fragmentManager.beginTransaction()

                // Hides the outgoing fragment so only one is visible. It is skipped when the same
                // tab is chosen again.
                currFragment?.let { currF ->
                    if (currF != fragment) {
                        transaction.hide(currF)
                    }
                }

                if (fragment.isAdded) {
                    transaction.show(fragment)
                } else {
                    transaction.add(R.id.fl_main_container, fragment, fragmentTag)
                    if (isAddToBackStack)
                        transaction.addToBackStack(fragmentTag)
                }

                currFragment = fragment

                // Allows switching even after the state has been saved, for example when an event
                // arrives late. The transaction may then be lost on restore.
                transaction.commitAllowingStateLoss()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    private fun getFragmentTag(clz: Class<out BaseFragment>): String {
        // Class.toString gives, for example, "class com.lanretra.tao.fragment.HomeFragment", which
        // is unique per class.
        return clz.toString()
    }
}
