package com.lanretra.tao.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanretra.tao.R
import com.lanretra.tao.adapter.NineGridAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.NineProductEntity
import com.lanretra.tao.viewmodels.NineChildViewModel
import com.lanretra.tao.widget.NineSpacingItemDecoration
import org.jetbrains.anko.startActivity

/**
 * 9.9包邮：每个导航一个标签，列出它的商品；上方是各个栏目，点开一个栏目进入它的商品
 */
class NineActivity : BaseActivity() {

    private lateinit var viewModel: NineChildViewModel
    private lateinit var productGridAdapter: NineGridAdapter
    private var navId = 0
    private var pageIndex = 1

    private val header by lazy {
        LayoutInflater.from(this).inflate(R.layout.header_nine_fragment, null)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_nine)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setNavigationOnClickListener { onHomeAsUpClick() }
        findViewById<TextView>(R.id.toolbar_title).text = intent.getStringExtra("title")
        viewModel = ViewModelProviders.of(this).get(NineChildViewModel::class.java)

        productGridAdapter = NineGridAdapter(null)
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.addItemDecoration(NineSpacingItemDecoration(18))
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.adapter = productGridAdapter
        productGridAdapter.addHeaderView(header)
        productGridAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as NineProductEntity.ListBeanX
            startActivity<DetailsActivity>("id" to item.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        productGridAdapter.setOnLoadMoreListener({
            pageIndex++
            viewModel.loadNineProducts(this, false, pageIndex, "", navId)
        }, mRecyclerView)

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                navId = tab.tag as Int
                pageIndex = 1
                viewModel.loadNineProducts(this@NineActivity, true, pageIndex, "", navId)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // 第一个标签加入时即被选中并加载
        viewModel.navData.observe(this, Observer { entity ->
            entity.nav?.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.title).setTag(it.id)) }
        })
        subscribeUi()
        viewModel.loadData(this, true)
    }

    private fun subscribeUi() {
        viewModel.nineProducts.observe(this, Observer {
            val column = it.column
            if (!column.isNullOrEmpty() && pageIndex == 1) {
                val headerLayout = header.findViewById<LinearLayout>(R.id.headerLayout)
                headerLayout.removeAllViews()
                header.findViewById<View>(R.id.recommendTitle).visibility = View.VISIBLE
                column.forEach { item -> addTab(headerLayout, item) }
            }
            val list = it.list!!
            if (list.size < 20) {
                productGridAdapter.loadMoreEnd()
            } else {
                productGridAdapter.loadMoreComplete()
            }
            if (pageIndex == 1) {
                productGridAdapter.setNewData(list)
            } else {
                productGridAdapter.addData(list)
            }
        })
    }

    private fun addTab(parent: LinearLayout, data: NineProductEntity.ColumnBean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_home_category_title, parent, false)
        parent.addView(view)
        view.findViewById<TextView>(R.id.titleText).text = data.title
        view.setOnClickListener {
            startActivity<NineChildActivity>("id" to data.title, "title" to data.title)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        return view
    }
}
