/*
 * Builds a four-tab screen in which each tab is tied to a fragment class, and tapping a tab shows
 * that fragment in one shared container. Fragments are hidden and shown rather than replaced, and
 * each one is found again by its tag so only one instance per class is kept. The starting tab
 * comes from a "position" query parameter or intent extra, counted from 1, and defaults to 1. A
 * ProfitEvent delivered on the main thread jumps to the third tab.
 */
package com.lanretra.tao.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.gyf.immersionbar.ImmersionBar
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.event.ProfitEvent
import com.lanretra.tao.fragment.CashFragment
import com.lanretra.tao.fragment.MineProfitFragment
import com.lanretra.tao.fragment.MineTeamFragment
import com.lanretra.tao.fragment.OrderFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MinePageActivity : BaseActivity() {

    /**
     * The fragment shown last; pushFragment hides it before showing the next one, so it must
     * always match what is visible.
     */
    private var currFragment: BaseFragment? = null
    /**
     * Fragment classes in the order the tabs were added, so index i matches child i of main_tabs.
     */
    private var tagList = ArrayList<Class<out BaseFragment>>()
    // 1-based index of the tab to open first
    private var currPosition = 0

    override fun initViews(savedInstanceState: Bundle?) {
        setContentViewStyle(STYLE_FULL_SCREEN)
        setContentView(R.layout.activity_main)
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .init()
        val data = intent.data
        // A value that is not a number, such as "position=abc", falls back to 1.
        currPosition = if (data != null) {
            val position = data.getQueryParameter("position")
            position?.toIntOrNull() ?: 1
        } else {
            this.intent.getIntExtra("position", 1)
        }
        // Tabs must start from zero children, because addTabItem uses the child count to tell
        // which tab was just added.
        findViewById<LinearLayout>(R.id.main_tabs).removeAllViews()
        addTabItem(addTab(findViewById(R.id.main_tabs), R.drawable.ic_mine_profit_selector, "我的"),
                MineProfitFragment::class.java)
        addTabItem(addTab(findViewById(R.id.main_tabs), R.drawable.ic_mine_order_selector, "订单"),
                OrderFragment::class.java)
        addTabItem(addTab(findViewById(R.id.main_tabs), R.drawable.ic_mine_cash_selector, "余额提现"),
                CashFragment::class.java)
        addTabItem(addTab(findViewById(R.id.main_tabs), R.drawable.ic_mine_team_selector, "我的团队"),
                MineTeamFragment::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchCashFragment(event: ProfitEvent) {
        if (findViewById<LinearLayout>(R.id.main_tabs).childCount
            >= 2
        ) {
            val count = findViewById<LinearLayout>(R.id.main_tabs).childCount
            for (i in count - 1 downTo 0) {
                val childView = findViewById<LinearLayout>(R.id.main_tabs).getChildAt(i)
                childView.isSelected = false
            }
            // Child 2 is the third tab, which initViews binds to CashFragment.
            val inflate = findViewById<LinearLayout>(R.id.main_tabs).getChildAt(2)
            inflate.isSelected = true
            val tag = tagList[2]
            switchContent(tag)
        }
    }

    private fun switchContent(fragmentClass: Class<out BaseFragment>) {
        pushFragment(fragmentClass, false)
    }

    private fun addTab(
        viewGroup: LinearLayout,
        @DrawableRes drawableRes: Int,
        title: String
    ): View {
        val inflate = LayoutInflater.from(this)
                .inflate(R.layout.main_tab_item, viewGroup, false)
        viewGroup.addView(inflate)
        val tabImg = inflate.findViewById<ImageView>(R.id.tab_item)
        val textView = inflate.findViewById<TextView>(R.id.tab_name)
        textView.text = title
        tabImg.setImageResource(drawableRes)
        return inflate
    }

    private fun addTabItem(tab: View, fragmentClass: Class<out BaseFragment>) {
        tab.tag = fragmentClass
        tagList.add(fragmentClass)
        // The listener reads the fragment class from the view's tag rather than capturing
        // fragmentClass.
        tab.setOnClickListener { v ->
            val count = findViewById<LinearLayout>(R.id.main_tabs).childCount
            for (i in count - 1 downTo 0) {
                val childView = findViewById<LinearLayout>(R.id.main_tabs).getChildAt(i)
                childView.isSelected = false
            }
            v.isSelected = true
            switchContent(v.tag as Class<out BaseFragment>)
        }
        // The first tab is always selected and shown, so a fragment is visible even when another
        // start tab is requested.
        if (findViewById<LinearLayout>(R.id.main_tabs).childCount == 1) {
            tab.isSelected = true
            switchContent(fragmentClass)
        }
        // With currPosition 3, the third call sees childCount 3 and switches from tab 1 to tab 3.
        // Values of 1 or less, or above the tab count, never match, so tab 1 stays selected.
        if (currPosition > 1 &&
            findViewById<LinearLayout>(R.id.main_tabs).childCount
            == currPosition
        ) {
            val count = findViewById<LinearLayout>(R.id.main_tabs).childCount
            for (i in count - 1 downTo 0) {
                val childView = findViewById<LinearLayout>(R.id.main_tabs).getChildAt(i)
                childView.isSelected = false
            }
            val inflate = findViewById<LinearLayout>(R.id.main_tabs)
                    .getChildAt(currPosition - 1)
            inflate.isSelected = true
            val tag = tagList[currPosition - 1]
            switchContent(tag)
        }
    }

    private fun pushFragment(fragmentClass: Class<out BaseFragment>?, addToBackStack: Boolean) {
        fragmentClass ?: return
        try {
            val fm = supportFragmentManager
            val oldFragmentTag = getFragmentTag(fragmentClass)
            // An existing fragment with the same tag is reused, so its state survives switching
            // tabs.
            var newFragment = fm.findFragmentByTag(oldFragmentTag) as BaseFragment?
            if (newFragment == null) {
                newFragment = fragmentClass.newInstance()
            }
            val ft = fm.beginTransaction()
            // Identity check, so the fragment is not hidden when it is the one being shown again.
            if (currFragment != null && currFragment !== newFragment) {
                ft.hide(currFragment!!)
            }
            if (newFragment!!.isAdded) {
                ft.show(newFragment)
            } else {
                ft.add(R.id.fl_main_container, newFragment, oldFragmentTag)
                if (addToBackStack) {
                    ft.addToBackStack(oldFragmentTag)
                }
            }
            // currFragment is set before the commit. It is left unchanged when newInstance throws,
            // because that happens before this line.
            currFragment = newFragment
            // Commits even after the activity state has been saved, at the cost of possibly losing
            // this change on restore.
            ft.commitAllowingStateLoss()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun getFragmentTag(fragmentClass: Class<out BaseFragment>): String {
        // Class.toString gives, for example, "class com.lanretra.tao.fragment.OrderFragment",
        // which is unique per class.
        return fragmentClass.toString()
    }
}
