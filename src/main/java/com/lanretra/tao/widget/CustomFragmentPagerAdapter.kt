package com.lanretra.tao.widget

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Fragment 分页适配器，标题供 TabLayout.setupWithViewPager 使用。
 * 各页只在建视图时注册 EventBus、观察数据，所以翻远的页面留着视图，不拆下重建
 */
class CustomFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var fragments = ArrayList<Fragment>()
    private var titles: List<String> = ArrayList()

    fun setData(fragments: ArrayList<Fragment>) {
        this.fragments = fragments
        notifyDataSetChanged()
    }

    fun setTitles(titles: List<String>) {
        this.titles = titles
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
