package com.lanretra.tao.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Fragment 分页适配器，标题供 TabLayout.setupWithViewPager 使用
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

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
