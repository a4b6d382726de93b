/*
 * Shows a two-column product grid for the column id passed in the intent, plus product groups in
 * productLayout built from the same response. initViews starts the first load and wires
 * pull-to-refresh and adapter load-more, which share pageIndex with the observer in subscribeUi.
 * The observer uses pageIndex to decide whether to replace or append the grid and whether to
 * rebuild the groups. Tapping a grid item or a group product opens DetailsActivity with its goods
 * id.
 */
package com.lanretra.tao.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lanretra.tao.R
import com.lanretra.tao.adapter.NineGridAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.NineProductEntity
import com.lanretra.tao.utils.GlideManager
import com.lanretra.tao.viewmodels.NineChildViewModel
import com.lanretra.tao.widget.NineSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_nine_child_layout.*
import org.jetbrains.anko.startActivity

class NineChildActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener {

    private lateinit var viewModel: NineChildViewModel
    /**
     * Page requested next. Refresh resets it to 1 and load-more increments it; the observer treats
     * 1 as a fresh list.
     */
    private var pageIndex = 1
    private lateinit var productGridAdapter: NineGridAdapter

    private lateinit var columnName: String

    private lateinit var title: String

    /**
     * Inflated once, on first access when addHeaderView runs.
     */
    private val header by lazy {
        LayoutInflater.from(this).inflate(
            R.layout.header_nine_child_fragment,
            null
        )
    }
    lateinit var decoration: NineSpacingItemDecoration

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_nine_child_layout)
        setSupportActionBar(toolbar)
        initImmersionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { finishActivity() }

        // Column id sent with every load request.
        columnName = intent.getStringExtra("id")
        title = intent.getStringExtra("title")
        toolbar_title.text = title
        viewModel = ViewModelProviders.of(this).get(NineChildViewModel::class.java)
        // The request starts before subscribeUi attaches the observer; LiveData hands the latest
        // value to a new observer, so an early result still arrives.
        viewModel.loadNineProducts(this, true, pageIndex, columnName, 0)
        productGridAdapter = NineGridAdapter(null)
        val layoutManager = GridLayoutManager(this, 2)

        decoration = NineSpacingItemDecoration(18)

        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = productGridAdapter
        productGridAdapter.addHeaderView(header)
        appBar.addOnOffsetChangedListener(this)
        swipeRefresh.setOnRefreshListener {
            pageIndex = 1
            // Resetting to page 1 makes the observer replace the grid and rebuild the groups
            // instead of appending.
            viewModel.loadNineProducts(this, false, pageIndex, columnName, 0)
        }

        productGridAdapter.setOnLoadMoreListener({
            // Incremented before the request so the observer sees a page above 1 and appends.
            pageIndex++
            viewModel.loadNineProducts(this, false, pageIndex, columnName, 0)
        }, mRecyclerView)

        productGridAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as NineProductEntity.ListBeanX
            startActivity<DetailsActivity>("id" to item.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }

        subscribeUi()
    }

    /**
     * 解决滚动冲突
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when the app bar is fully expanded and negative while collapsed. For
        // example, -120 disables refresh, so a downward drag expands the bar instead of triggering
        // a reload.
        swipeRefresh.isEnabled = verticalOffset >= 0
    }

    private fun subscribeUi() {
        viewModel.getNineProducts().observe(this, Observer {
            // The spinner is cleared for every result, whether from refresh, first load or
            // load-more.
            swipeRefresh.isRefreshing = false
            // Groups are rebuilt only for page 1; clearing first keeps a refresh from stacking
            // duplicate groups.
            if (it.column != null && it.column!!.isNotEmpty() && pageIndex == 1) {
                productLayout.removeAllViews()
                it.column!!.forEach { child ->
                    addTab(productLayout, child)
                }
            }
            when {
                // A short page counts as the last one. For example, 12 items calls loadMoreEnd and
                // stops further requests, while 20 calls loadMoreComplete and allows the next
                // page.
                it.list!!.size < 20 -> {
                    productGridAdapter.loadMoreEnd()
                }
                else -> {
                    productGridAdapter.loadMoreComplete()
                }
            }
            if (pageIndex == 1) {
                // Page 1 replaces the grid contents; later pages are appended.
                productGridAdapter.setNewData(it.list)
            } else {
                productGridAdapter.addData(it.list!!)
            }
        })
    }

    fun addTab(parent: LinearLayout, data: NineProductEntity.ColumnBean): View {
        // Inflated against the parent without attaching, so the parent's layout params apply, then
        // added explicitly.
        val child = LayoutInflater.from(this).inflate(R.layout.nine_child_layout, parent, false)
        parent.addView(child)
        val flexboxLayout = child.findViewById<LinearLayout>(R.id.productLayout)
        val title = child.findViewById<TextView>(R.id.titleText)
        title.text = data.title
        flexboxLayout.removeAllViews()
        // Each product in the group gets its own row; a null list leaves the group with only its
        // title.
        data.list?.forEach {
            addProductTab(flexboxLayout, it)
        }
        return child
    }

    private fun addProductTab(layout: LinearLayout, item: NineProductEntity.ColumnBean.ListBean): View {
        val product = LayoutInflater.from(this).inflate(R.layout.item_nine_product_layout, layout, false)
        layout.addView(product)
        val title = product.findViewById<TextView>(R.id.title)
        val priceText = product.findViewById<TextView>(R.id.priceText)
        val orgPrice = product.findViewById<TextView>(R.id.orgPriceText)
        val imageView = product.findViewById<ImageView>(R.id.imageView9)
        GlideManager.loadImage(this, item.goodsImage, imageView, GlideManager.options)
        title.text = item.goodsTitle
        // Shows floorPrice after a yuan sign, and tkValue with its own prefix.
        priceText.text = "￥${item.floorPrice}"
        orgPrice.text = "返￥${item.tkValue}"
        // Opens the same detail screen and transition as a grid item click.
        product.setOnClickListener {
            startActivity<DetailsActivity>("id" to item.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        return product
    }

}
