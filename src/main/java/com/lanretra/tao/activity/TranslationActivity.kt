/*
 * Shows a two-column grid of products handed over in the launching intent, and lets the user open
 * a product's details or fetch a share poster for it. initViews sets up the views and puts the
 * intent's list into the view model's products LiveData. The observer in subscribeUI then fills
 * the adapter from that value. A child-view click asks the view model for a poster, and the poster
 * observer copies its text to the clipboard and opens the share sheet. subscribeUI must run after
 * productAdapter and shareBottomFragment are assigned, because its observers use both.
 */
package com.lanretra.tao.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.lanretra.tao.R
import com.lanretra.tao.adapter.ProductAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.Product
import com.lanretra.tao.bean.Transformation
import com.lanretra.tao.fragment.ShareBottomFragment
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.viewmodels.ProductListViewModel
import com.lanretra.tao.widget.SpacingItemDecoration
import kotlinx.android.synthetic.main.activity_product_head_list.*

class TranslationActivity : BaseActivity() {
    private val emptyView: View by lazy { LayoutInflater.from(this).inflate(R.layout.empty_view, null) }
    private lateinit var productAdapter: ProductAdapter
    private lateinit var viewModel: ProductListViewModel
    lateinit var shareBottomFragment: ShareBottomFragment
    lateinit var decoration: SpacingItemDecoration


    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_product_head_list)
        viewModel = ViewModelProviders.of(this).get(ProductListViewModel::class.java)
        setToolbar(toolbar)
        toolbar_title.text = "转化结果"
        toolbar.setNavigationOnClickListener { onHomeAsUpClick() }
        radioGroup.visibility = View.GONE
        productAdapter = ProductAdapter(null)
        val layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.layoutManager = layoutManager
        decoration = SpacingItemDecoration(15)
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.adapter = productAdapter
        shareBottomFragment = ShareBottomFragment()
        productAdapter.setEmptyView(emptyView)
        productAdapter.disableLoadMoreIfNotFullPage(mRecyclerView)


        // A missing "list" extra, or one of another type, makes this cast throw.
        val transformation = intent.getSerializableExtra("list") as Transformation

        // LiveData hands its latest value to an observer once that observer is registered and the
        // activity is active, so setting the value before subscribeUI still fills the list.
        viewModel.products.postValue(transformation.list)

        productAdapter.setOnItemChildClickListener { adapter, view, position ->
            run {
                val product = adapter.getItem(position) as Product
                // The poster is not shown here; it arrives through the poster observer in
                // subscribeUI.
                viewModel.loadPoster(this, true, product.goodsId)
            }
        }
        productAdapter.setOnItemClickListener { adapter, _, position ->
            run {
                val product = adapter.getItem(position) as Product;
                // The product is saved before the details screen opens, and its id travels as a
                // string.
                product.save()
                val intent = Intent(this, DetailsActivity::class.java)
                intent.putExtra("id", product.goodsId.toString())
                this?.startActivity(intent)
                this?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        }
        // Pulling to refresh loads nothing new; it only stops the spinner.
        swipeRefresh.setOnRefreshListener {
            swipeRefresh?.isRefreshing = false
        }
        subscribeUI()
    }

    private fun subscribeUI() {
        viewModel.products.observe(this, androidx.lifecycle.Observer { productList ->
            swipeRefresh?.isRefreshing = false
            productList?.takeIf { productList.isNotEmpty() }?.apply {
                // A page of fewer than 20 items counts as the last one: 12 items call loadMoreEnd,
                // while 20 or more call loadMoreComplete. A null or empty list ends loading
                // without adding data.
                if (productList.size < 20) {
                    productAdapter.loadMoreEnd()
                } else {
                    productAdapter.loadMoreComplete()
                }
                productAdapter.addData(productList)
            } ?: run {
                productAdapter.loadMoreEnd()
            }
        })
        viewModel.poster.observe(this, androidx.lifecycle.Observer { poster ->
            /*分享文件*/
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clipboard gets the content with "<br>" turned into line breaks. COPYCONTENT
            // keeps the raw text, and a null content or imgUrl throws.
            val mClipData = ClipData.newPlainText(
                    "Label",
                    poster.content!!.replace("<br>", "\n")
            )
            Constant.COPYCONTENT = poster.content!!
            cm.setPrimaryClip(mClipData)
            shareBottomFragment.setUrl(poster.imgUrl!!)
            shareBottomFragment.show(supportFragmentManager, "")
        })
    }
}
