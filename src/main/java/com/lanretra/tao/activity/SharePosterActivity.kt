package com.lanretra.tao.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.fragment.ShareBottomFragment
import com.lanretra.tao.utils.GlideManager
import com.lanretra.tao.viewmodels.ProductListViewModel

/**
 * 商品分享海报：显示海报，分享出去
 */
class SharePosterActivity : BaseActivity() {
    lateinit var viewModel: ProductListViewModel
    lateinit var shareBottomFragment: ShareBottomFragment
    private var poster: Poster? = null

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_share_poster)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        findViewById<TextView>(R.id.toolbar_title).text = "分享海报"
        toolbar.setNavigationOnClickListener { onHomeAsUpClick() }
        shareBottomFragment = ShareBottomFragment()
        viewModel = ViewModelProviders.of(this).get(ProductListViewModel::class.java)
        viewModel.poster.observe(this, Observer {
            poster = it
            GlideManager.loadInviteImage(this, it.imgUrl, findViewById<ImageView>(R.id.imageView), GlideManager.options)
        })
        viewModel.errorMessage.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        findViewById<Button>(R.id.btnShare).setOnClickListener {
            poster?.let {
                shareBottomFragment.setUrl(it.imgUrl)
                shareBottomFragment.show(supportFragmentManager, "")
            }
        }
        viewModel.loadPoster(this, true, intent.getStringExtra("goodsId").toLong())
    }
}
