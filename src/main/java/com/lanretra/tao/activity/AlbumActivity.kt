package com.lanretra.tao.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.lanretra.tao.R
import com.lanretra.tao.adapter.AlbumImageAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.widget.ScrollItemClickListener

/**
 * 相册：左右滑动查看大图，从点中的那张开始
 */
class AlbumActivity : BaseActivity(), ScrollItemClickListener {

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_album)
        setContentViewStyle(STYLE_FULL_SCREEN)
        val urls = intent.getSerializableExtra("url") as List<String>
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = AlbumImageAdapter(this, urls, this)
        viewPager.currentItem = intent.getIntExtra("pos", 0)
    }

    // 点图片或图片外都关闭相册
    override fun onItemClick(position: Int) {
        finishActivity()
    }

    override fun onOutsideClick() {
        finishActivity()
    }
}
