package com.lanretra.tao.activity

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.fragment.ShareSourceFragment
import com.lanretra.tao.fragment.ShareWritingFragment
import com.lanretra.tao.viewmodels.ShareViewModel
import com.lanretra.tao.widget.CustomFragmentPagerAdapter

/**
 * 分享赚：文案和素材两个标签，共用本页的 ShareViewModel
 */
class ShareActivity : BaseActivity() {
    lateinit var viewModel: ShareViewModel

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_share)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        findViewById<TextView>(R.id.toolbar_title).text = "分享赚"
        toolbar.setNavigationOnClickListener { onHomeAsUpClick() }
        val goodsId = intent.getStringExtra("goodsId")
        viewModel = ViewModelProviders.of(this).get(ShareViewModel::class.java)
        val adapter = CustomFragmentPagerAdapter(supportFragmentManager)
        adapter.setData(arrayListOf<Fragment>(ShareWritingFragment.newInstance(goodsId), ShareSourceFragment()))
        adapter.setTitles(listOf("文案", "素材"))
        val pager = findViewById<ViewPager>(R.id.mPager)
        pager.adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
        viewModel.message.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        viewModel.loadCopyWriting(this, true, goodsId)
    }
}
