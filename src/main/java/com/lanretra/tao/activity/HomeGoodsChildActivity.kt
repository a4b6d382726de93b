/*
 * Shows a two-column, paged product grid for the category id passed in the launching intent, with
 * a scrollable header that lists recommendation columns. initViews sets up the toolbar, starts the
 * first load, wires pull-to-refresh and load-more, then subscribeUi observes the view model's
 * product data. The pageIndex field is shared between the request callbacks and the observer: when
 * it is 1, the header is rebuilt and the grid data is replaced; for later pages, results are
 * appended.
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

import com.lanretra.tao.R
import com.lanretra.tao.adapter.NineGridAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.NineProductEntity
import com.lanretra.tao.utils.GlideManager
import com.lanretra.tao.viewmodels.HomeGoodsViewModel
import com.lanretra.tao.widget.NineSpacingItemDecoration

import kotlinx.android.synthetic.main.activity_home_goods_child.*
import org.jetbrains.anko.startActivity

class HomeGoodsChildActivity : BaseActivity() {

    private lateinit var productGridAdapter: NineGridAdapter
    lateinit var decoration: NineSpacingItemDecoration
    private lateinit var viewModel: HomeGoodsViewModel
    private var id: Int? = null
    /**
     * Page numbers start at 1, and 1 is the only value treated as a first page by the observer.
     */
    private var pageIndex: Int = 1

    //头部
    private val header by lazy {
        LayoutInflater.from(this).inflate(R.layout.header_nine_fragment, null)
    }


    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_home_goods_child)
        viewModel = ViewModelProviders.of(this).get(HomeGoodsViewModel::class.java)
        setSupportActionBar(toolbar)
        initImmersionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener {
            finishActivity()
        }
        title = intent.getStringExtra("title")
        // Falls back to 1 when the intent carries no "id" extra; this local value is the one every
        // load request below uses.
        val id = intent.getIntExtra("id", 1)
        toolbar_title.text = title

        // The first request is sent before subscribeUi runs, but LiveData hands its current value
        // to a new observer, so a result that arrives early is still shown.
        viewModel.loadMaterialProduct(
            this@HomeGoodsChildActivity,
            true,
            pageIndex,
                id)

        //init recyclerView
        productGridAdapter = NineGridAdapter(null)
        val layoutManager = GridLayoutManager(this, 2)
        decoration = NineSpacingItemDecoration(18)
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = productGridAdapter
        //添加header
        productGridAdapter.addHeaderView(header)

        productGridAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as NineProductEntity.ListBeanX
            // 跳转详情
            startActivity<DetailsActivity>("id" to item.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }

        //set swipeRefresh Layout
        swipeRefresh?.setOnRefreshListener {
            // Resetting to 1 makes the observer rebuild the header and replace the grid instead of
            // appending duplicates.
            pageIndex = 1
            viewModel.loadMaterialProduct(this@HomeGoodsChildActivity,
                    false,
                    pageIndex,
                    id)

        }
        productGridAdapter.setOnLoadMoreListener({
            // The page number is advanced before the request, so the observer sees a value above 1
            // and appends the results.
            pageIndex++
            viewModel.loadMaterialProduct(this@HomeGoodsChildActivity,
                    false,
                    pageIndex,
                    id)

        }, mRecyclerView)

        subscribeUi()

    }

    private fun subscribeUi() {
        viewModel.product.observe(this, Observer { entity ->
            swipeRefresh?.isRefreshing = false

            val column = entity.column
            // Columns are rebuilt only for a first page; clearing headerLayout first keeps a
            // refresh from stacking a second copy of every column.
            if (!column.isNullOrEmpty() && pageIndex == 1) {
                header.findViewById<LinearLayout>(R.id.headerLayout).removeAllViews()
                header.findViewById<TextView>(R.id.recommendTitle).visibility = View.VISIBLE
                column.forEach { item ->
                    addTab(header.findViewById(R.id.headerLayout), item)
                }
            }

            // The list is asserted non-null, so a response without a list throws here.
            val products = entity.list!!
            // A short page marks the end: 13 items calls loadMoreEnd and stops further load-more
            // calls, while 20 calls loadMoreComplete and allows the next page.
            if (products.size < 20) {
                productGridAdapter.loadMoreEnd()
            } else {
                productGridAdapter.loadMoreComplete()
            }

            if (pageIndex == 1) {
                productGridAdapter.setNewData(products)
            } else {
                productGridAdapter.addData(products)
            }
        })
    }

    /**
     * Inflates one titled column section into parent and fills its product row through
     * addProductTab; the returned view is already attached.
     */
    fun addTab(parent: LinearLayout, data: NineProductEntity.ColumnBean): View {
        // Inflating with the parent but attachToRoot false yields matching layout params while
        // leaving the addView call below in control.
        val v = LayoutInflater.from(this).inflate(R.layout.header_nine_childe_layout,
            parent,
            false)
        parent.addView(v)
        val productLayout = v.findViewById<LinearLayout>(R.id.productLayout)
        val titleText = v.findViewById<TextView>(R.id.titleText)
        titleText.text = data.title
        // Clears the product row so the section shows only this column's items.
        productLayout.removeAllViews()
        data.list?.let {
            if (data.list!!.isNotEmpty()) {
                for (element in data.list!!) {
                    addProductTab(productLayout, element)
                }
            }
        }
        return v
    }

    /**
     * Builds one product card, attaches it to productLayout, loads its image through GlideManager,
     * and sets its title, price and tkValue texts.
     */
    private fun addProductTab(
        productLayout: LinearLayout,
        item: NineProductEntity.ColumnBean.ListBean
    ): View {
        val v = LayoutInflater.from(this)
            .inflate(R.layout.item_nine_product_layout, productLayout, false)
        productLayout.addView(v)
        val titleTv = v.findViewById<TextView>(R.id.title)
        val priceText = v.findViewById<TextView>(R.id.priceText)
        val orgText = v.findViewById<TextView>(R.id.orgPriceText)
        val imageView9 = v.findViewById<ImageView>(R.id.imageView9)

        GlideManager.loadImage(this@HomeGoodsChildActivity, item.goodsImage,
            imageView9,
            GlideManager.options)
        titleTv.text = item.goodsTitle
        priceText.text = "￥${item.floorPrice}"
        orgText.text = "返￥${item.tkValue}"
        // Opens DetailsActivity with the goods id as a string, using the same transition as a tap
        // on a grid item.
        v.setOnClickListener {
            startActivity<DetailsActivity>("id" to item.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        return v

    }

}
