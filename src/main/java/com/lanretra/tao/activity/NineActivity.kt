package com.lanretra.tao.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.NineNavEntity
import com.lanretra.tao.viewmodels.NineChildViewModel
import org.jetbrains.anko.startActivity

/**
 * 9.9包邮：列出各个栏目，点开一个栏目进入它的商品
 */
class NineActivity : BaseActivity() {

    private lateinit var viewModel: NineChildViewModel

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_nine)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setNavigationOnClickListener { onHomeAsUpClick() }
        findViewById<TextView>(R.id.toolbar_title).text = intent.getStringExtra("title")

        viewModel = ViewModelProviders.of(this).get(NineChildViewModel::class.java)
        viewModel.navData.observe(this, Observer { entity ->
            val navLayout = findViewById<LinearLayout>(R.id.navLayout)
            navLayout.removeAllViews()
            entity.nav?.forEach { addTab(navLayout, it) }
        })
        viewModel.loadData(this, true)
    }

    private fun addTab(parent: LinearLayout, bean: NineNavEntity.NavBean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_home_category_title, parent, false)
        parent.addView(view)
        view.findViewById<TextView>(R.id.titleText).text = bean.title
        view.setOnClickListener {
            startActivity<NineChildActivity>("id" to bean.id.toString(), "title" to bean.title)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        return view
    }
}
