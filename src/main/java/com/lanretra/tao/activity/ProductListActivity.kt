/*
 * Shows a paged product list in either a two-column grid or a single-column list, chosen by the
 * stored "listType" preference and fed by ProductListViewModel's products LiveData. initViews
 * reads query values from the intent, wires the adapters, sort tabs, refresh, paging and
 * navigation handlers, then calls subscribeUI, which renders each posted page. Each new query
 * resets page to 1 so the observer replaces the shown items instead of appending. When the intent
 * has no title, the activity shows a Transformation list passed in the intent and turns off
 * refresh and paging.
 */
package com.lanretra.tao.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanretra.tao.R
import com.lanretra.tao.adapter.HomeProductAdapter
import com.lanretra.tao.adapter.SearchResultAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.Product
import com.lanretra.tao.bean.Transformation
import com.lanretra.tao.fragment.ShareBottomFragment
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.SharePreferencesUtil
import com.lanretra.tao.viewmodels.ProductListViewModel
import com.lanretra.tao.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_product_head_list.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ProductListActivity : BaseActivity() {

    /**
     * Adapter for the single-column layout (listType 1). It is the only adapter given the empty
     * view and the only one whose child taps request a poster.
     */
    private lateinit var productAdapter: SearchResultAdapter
    /**
     * Adapter for the two-column grid (listType 0), which is also used when nothing is stored.
     */
    private lateinit var productGridAdapter: HomeProductAdapter

    /**
     * Page number sent to loadProducts. The observer reads it when data arrives, so it must be set
     * to 1 before a new query starts.
     */
    private var page = 1
    private var id = 0
    private var title: String? = null
    private lateinit var viewModel: ProductListViewModel

    /**
     * Inflated on first use and then reused each time the list adapter is reset.
     */
    private val emptyView: View by lazy {
        LayoutInflater
                .from(this@ProductListActivity)
                .inflate(R.layout.empty_view, null)
    }


    /**
     * Sort code sent to loadProducts. Tabs radio1, radio2, radio3 and radio4 set it to 1, 10, 2
     * and 3.
     */
    private var sort: Int = 1

    /**
     * Only the radio4 tab changes this, switching it between "asc" and "desc". The other tabs keep
     * whatever value it last held.
     */
    private var order: String = "desc"
    private var type = 0
    private var attribute = 0
    private var field = 0
    private var min = 0
    private var max = 0
    // 1 when showing a list handed over by the intent; paging is then disabled
    private var flag: Int = 0
    private var keyword: String? = null

    lateinit var shareBottomFragment: ShareBottomFragment

    /**
     * Direction of the radio4 tab: true after a tap that set "desc", false after one that set
     * "asc".
     */
    var priceFlag = false

    lateinit var  decoration : GridSpacingItemDecoration


    override fun initViews(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_product_head_list)

        viewModel = ViewModelProviders.of(this).get(ProductListViewModel::class.java)

        setToolbar(toolbar)

        toolbar.setNavigationOnClickListener { onHomeAsUpClick() }


        // Missing extras fall back to 0 and are passed unchanged into every loadProducts call.
        id = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)
        attribute = intent.getIntExtra("attribute", 0)
        field = intent.getIntExtra("field", 0)
        min = intent.getIntExtra("min", 0)
        max = intent.getIntExtra("max", 0)
        keyword = intent.getStringExtra("keyword")

        // Both adapters are built up front so the layout toggle can swap between them without
        // registering listeners again.
        productAdapter = SearchResultAdapter(null)
        val layoutManager = LinearLayoutManager(this)

        productGridAdapter = HomeProductAdapter(null)
        val gridLayoutManager = GridLayoutManager(this, 2)

        // Added once here. It stays on the RecyclerView when the layout manager and adapter are
        // swapped.
        decoration = GridSpacingItemDecoration(15)

        mRecyclerView.addItemDecoration(decoration)

        shareBottomFragment = ShareBottomFragment()

        // A stored 0, or no stored value, selects the grid; any other value selects the list.
        if (SharePreferencesUtil.readInt("listType", 0) == 0) {
            mRecyclerView.layoutManager = gridLayoutManager
            mRecyclerView.adapter = productGridAdapter
        } else {
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.adapter = productAdapter
        }

        // A title extra marks a normal query. Without it, the intent is expected to hold a
        // ready-made Transformation list.
        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title")

            // The initial load and the layout toggle pass true as the second argument; refresh,
            // paging and the sort tabs pass false.
            viewModel.loadProducts(this@ProductListActivity, true, page, id, type, attribute, field, min, max, "", sort, order)

        } else {

            swipeRefresh.isEnabled = false
            flag = 1
            title="转化结果"
            productAdapter.disableLoadMoreIfNotFullPage(mRecyclerView)

            // Posting the list into the same LiveData lets subscribeUI render it through the usual
            // path while page is still 1.
            val transformation = intent.getSerializableExtra("list") as Transformation
            viewModel.products.postValue(transformation.list)
        }

       // Both branches above set title, so it holds a value here.
       toolbar_title.text =title!!


        // The preference is written before data is reloaded because the observer reads it to
        // choose which adapter gets the results.
        change.setOnClickListener {
            if (SharePreferencesUtil.readInt("listType", 0) == 0) {
                SharePreferencesUtil.writeInt("listType", 1)
                mRecyclerView.layoutManager = layoutManager
                mRecyclerView.adapter = productAdapter
            } else {
                SharePreferencesUtil.writeInt("listType", 0)
                mRecyclerView.layoutManager = gridLayoutManager
                mRecyclerView.adapter = productGridAdapter
            }

            page = 1
            // In intent-list mode the same list is posted again instead of querying, since there
            // are no further pages.
            if (flag == 1) {
                viewModel.products.postValue((intent.getSerializableExtra("list") as Transformation).list)
                return@setOnClickListener
            }
            viewModel.loadProducts(this@ProductListActivity, true, page, id, type, attribute, field, min, max, "", sort, order)
        }


        // Refresh restarts at page 1 so the observer clears the old items before adding new ones.
        swipeRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            page = 1
            viewModel.loadProducts(this@ProductListActivity, false, page, id, type, attribute, field, min, max, "", sort, order)
        })

        // Only normal queries advance the page. In intent-list mode, loadMoreEnd stops the adapter
        // from asking for more.
        productAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            if (flag == 0) {
                page++
                viewModel.loadProducts(this@ProductListActivity, false, page, id, type, attribute, field, min, max, "", sort, order)
            } else {
                productAdapter.loadMoreEnd()
            }
        }, mRecyclerView)



        productGridAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            if (flag == 0) {
                page++
                viewModel.loadProducts(this@ProductListActivity, false, page, id, type, attribute, field, min, max, "", sort, order)
            } else {
                productGridAdapter.loadMoreEnd()
            }
        }, mRecyclerView)

        // radio1 starts selected, which matches the initial sort value of 1.
        radio1.isSelected = true


        radio1.setOnClickListener {
            page = 1

            setSelectedFalse()

            // The non-price tabs put the price arrow back to its neutral icon.
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)
            sort =1


            radio1.isSelected = true

            viewModel.loadProducts(this@ProductListActivity, false, page, id, type, attribute, field, min, max, "", sort, order)

        }

        radio2.setOnClickListener {
            page = 1
            setSelectedFalse()
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)

            sort =10

            viewModel.loadProducts(this@ProductListActivity, false, page, id, type, attribute, field, min, max, "", sort, order)

            radio2.isSelected = true

        }


        radio3.setOnClickListener {
            page = 1
            setSelectedFalse()
            priceText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_selected_normal,0)
            sort=2

            radio3.isSelected = true

             viewModel.loadProducts(this@ProductListActivity, false, page, id, type, attribute, field, min, max, "", sort, order)

        }


        // Only radio1 to radio3 are cleared here, so radio4.isSelected still shows whether this is
        // a repeat tap.
        radio4.setOnClickListener {
            page = 1

            radio1.isSelected = false

            radio2.isSelected = false

            radio3.isSelected = false

            // Example: the first tap on radio4 (not yet selected) gives "asc" with priceFlag
            // false. A second tap flips to "desc" with priceFlag true, and a third tap returns to
            // "asc".
            if (radio4.isSelected) {
                if (priceFlag) {
                    priceFlag = false
                    priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_left, 0)
                    order = "asc"
                } else {
                    priceFlag = true
                    priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_right, 0)
                    order = "desc"
                }
            }else{
                priceFlag=false
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_left, 0)
                order = "asc"
            }

            sort=3

            radio4.isSelected = true

           viewModel.loadProducts(this@ProductListActivity, false, page, id, type, attribute, field, min, max, "", sort, order)


        }

        // In the list layout, a tap on a child view saves the product and requests a poster. The
        // result arrives through the poster observer in subscribeUI.
        productAdapter.setOnItemChildClickListener { adapter, view, position ->

            val product = adapter.getItem(position) as Product
            product.save()

            viewModel.loadPoster(this@ProductListActivity, true, product.goodsId)

        }


        // In the grid layout, a tap on a child view opens AuthActivity with the product's jumpUrl
        // instead.
        productGridAdapter.setOnItemChildClickListener { adapter, view, position ->

            val product = adapter.getItem(position) as Product

            val jumpurl = product.jumpUrl

            startActivity<AuthActivity>("url" to jumpurl!!)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }


        // In either layout, a row tap saves the product and opens DetailsActivity with goodsId
        // passed as a string.
        productAdapter.setOnItemClickListener { adapter, _, position ->
            val product = adapter.getItem(position) as Product
            product.save()
            startActivity<DetailsActivity>("id" to product.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }

        productGridAdapter.setOnItemClickListener { adapter, _, position ->
            val product = adapter.getItem(position) as Product
            product.save()
            startActivity<DetailsActivity>("id" to product.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }


        // Running sum of vertical scroll distance. For example, scrolling 3200 px down shows
        // btnTop; scrolling 300 px back up leaves 2900 and hides it again.
        var totalDy = 0
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy
                if (totalDy > 3000) {
                    btnTop.visibility = View.VISIBLE
                } else {
                    btnTop.visibility = View.GONE
                }
            }
        })


        btnTop.setOnClickListener {
            mRecyclerView.scrollToPosition(0)
            // Reset by hand because the jump to position 0 is not subtracted from the running sum.
            totalDy = 0
        }

        subscribeUI()


    }

    /**
     * Connects the view model's products, errorMessage and poster streams to the views. It runs
     * once at the end of initViews, after both adapters exist.
     */
    private fun subscribeUI() {

        viewModel.products.observe(this, Observer { products: List<Product>? ->

            swipeRefresh?.isRefreshing = false
            // The target adapter comes from the stored preference at delivery time, not from
            // whichever adapter is currently attached.
            if (SharePreferencesUtil.readInt("listType", 0) == 1) {
                if (products != null && !products.isEmpty()) {
                    // On page 1 the old items are cleared first, so a new sort or a refresh
                    // replaces the list rather than appending to it.
                    if (page == 1) {
                        productAdapter.setNewData(null)
                        productAdapter.setEmptyView(emptyView)
                    }

                    // A short page ends paging. For example, 20 items keep load-more active, while
                    // 12 items mark the end.
                    if (products.size < 20) {
                        productAdapter.loadMoreEnd()
                    } else {
                        productAdapter.loadMoreComplete()
                    }
                    productAdapter.addData(products)
                } else {
                    // A null or empty result on page 1 leaves an empty list, shown with the empty
                    // view in the list layout. On later pages it only ends paging.
                    if (page == 1) {
                        productAdapter.setNewData(null)
                        productAdapter.setEmptyView(emptyView)
                    }
                    productAdapter.loadMoreEnd()
                }
            } else {
                if (products != null && !products.isEmpty()) {
                    if (page == 1) {
                        productGridAdapter.setNewData(null)

                    }

                    if (products.size < 20) {
                        productGridAdapter.loadMoreEnd()
                    } else {
                        productGridAdapter.loadMoreComplete()
                    }
                    productGridAdapter.addData(products)
                } else {
                    if (page == 1) productGridAdapter.setNewData(null)
                    productGridAdapter.loadMoreEnd()
                }
            }

        })


        // Any error stops the refresh spinner, ends paging on both adapters and shows the message
        // as a toast.
        viewModel.errorMessage.observe(this, Observer { message ->
            swipeRefresh?.isRefreshing = false
          productAdapter.loadMoreEnd()
            productGridAdapter.loadMoreEnd()
            toast(message)
        })


        // The poster text is copied to the clipboard with each "<br>" turned into a newline, while
        // Constant.COPYCONTENT keeps the raw text. The image URL is passed to the share sheet
        // before it is shown.
        viewModel.poster.observe(this, Observer { t ->

            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", t.content!!.replace("<br>", "\n"))
            Constant.COPYCONTENT = t.content!!
            clipboard.primaryClip = clip

            shareBottomFragment.setUrl(t.imgUrl!!)
            shareBottomFragment.show(supportFragmentManager, "")

        })
    }

    /**
     * Clears all four sort tabs. The radio1, radio2 and radio3 handlers call this before marking
     * themselves selected.
     */
    fun setSelectedFalse() {
        radio1.isSelected =false

        radio2.isSelected =false

        radio3.isSelected =false

        radio4.isSelected =false

    }

}
