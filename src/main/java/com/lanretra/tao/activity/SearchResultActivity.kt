/*
 * Shows a product list, either from a search or category query or from a Transformation list
 * passed in the intent, in a linear list or a two-column staggered grid, and lets the user
 * re-sort, re-search, refresh and page through it. initViews reads the query parameters from the
 * intent, wires both adapters and all controls, then calls subscribeUI to observe the
 * ProductListViewModel. Most controls only change the shared query state (page, sort, order,
 * keyword) and call loadProducts. Results come back through viewModel.products, whose observer
 * picks the adapter from the saved "listType" preference and replaces or appends items depending
 * on page. Tapping an item's child view loads a poster, which is copied to the clipboard and shown
 * in a share sheet.
 */
package com.lanretra.tao.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lanretra.tao.R
import com.lanretra.tao.adapter.SearchResultAdapter
import com.lanretra.tao.adapter.SearchResultGridAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.bean.Product
import com.lanretra.tao.bean.Transformation
import com.lanretra.tao.fragment.ShareBottomFragment
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.SharePreferencesUtil
import com.lanretra.tao.viewmodels.ProductListViewModel
import com.lanretra.tao.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_search_result.*
import org.jetbrains.anko.startActivity

class SearchResultActivity : BaseActivity() {
    private lateinit var productAdapter: SearchResultAdapter
    private lateinit var productGridAdapter: SearchResultGridAdapter
    private var adapterFlag: Int = 0
    /**
     * Page number sent to loadProducts; resetting it to 1 before a request makes the products
     * observer clear the adapter instead of appending.
     */
    private var page: Int = 1
    private var categoryId: Int? = null
    private var id: Int = 0
    private var title: String? = null
    private lateinit var viewModel: ProductListViewModel
    private var type: Int = 0
    private var attribute: Int = 0
    private var field: Int = 0
    private var min: Int = 0
    private var max: Int = 0
    /**
     * Set to 1 when no "title" extra arrives; then load-more ends at once and a layout switch
     * reposts the intent list instead of querying.
     */
    private var flag: Int = 0//1 表示转化列表
    private var keyword: String? = null
    private var orderBy = "id"
    /**
     * Only the price button changes this, to "asc" or "desc", and the value stays in force for
     * later sorts chosen with the other buttons.
     */
    private var order = "desc"//排序方式,正序，反序
    /**
     * Sort code sent to loadProducts: radio1 sets 1 (the default), radio2 sets 10, radio3 sets 2
     * and radio4 sets 3.
     */
    private var sort = 1
    lateinit var shareBottomFragment: ShareBottomFragment
    lateinit var decoration: GridSpacingItemDecoration
    /**
     * True after a price press that chose "desc"; the next price press while price is still
     * selected flips it back to "asc".
     */
    var priceFlag: Boolean = false
    /**
     * Inflated once, on first use, with no parent; it is set as the linear adapter's empty view
     * whenever page 1 is loaded.
     */
    private val emptyView by lazy {
        LayoutInflater.from(this).inflate(R.layout.empty_view, null)
    }
    override fun initViews(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_search_result)
        setContentViewStyle(STYLE_FULL_SCREEN)
        viewModel = ViewModelProviders.of(this).get(ProductListViewModel::class.java)
        // Missing int extras default to 0, so categoryId is never null here; keyword alone stays
        // null when absent.
        categoryId = intent.getIntExtra("categoryId", 0)
        id = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)
        attribute = intent.getIntExtra("attribute", 0)
        field = intent.getIntExtra("field", 0)
        min = intent.getIntExtra("min", 0)
        max = intent.getIntExtra("max", 0)
        keyword = intent.getStringExtra("keyword")
        productAdapter = SearchResultAdapter(null)
        val linearLayoutManager = LinearLayoutManager(this)
        productGridAdapter = SearchResultGridAdapter(null)
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Two vertical columns, with the manager's gap handling turned off so items are not moved
        // around to fill gaps.
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        decoration = GridSpacingItemDecoration(15)
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.setHasFixedSize(true)
        shareBottomFragment = ShareBottomFragment()
        // The "listType" preference picks the starting layout: 0 gives the linear list with
        // productAdapter, anything else the grid with productGridAdapter. The products observer
        // reads the same key, so it must stay in step with the adapter attached here.
        if (SharePreferencesUtil.readInt("listType", 0) == 0) {
            mRecyclerView.layoutManager = linearLayoutManager
            mRecyclerView.adapter = productAdapter
        } else {
            mRecyclerView.layoutManager = gridLayoutManager
            mRecyclerView.adapter = productGridAdapter
        }
        // The new value is written before reloading, because the observer chooses which adapter to
        // fill from the preference; the reload then starts at page 1 in the newly attached
        // adapter.
        change.setOnClickListener {
            if (SharePreferencesUtil.readInt("listType", 0) == 0) {
                SharePreferencesUtil.writeInt("listType", 1)
                mRecyclerView.layoutManager = gridLayoutManager
                mRecyclerView.adapter = productGridAdapter
            } else {
                SharePreferencesUtil.writeInt("listType", 0)
                mRecyclerView.layoutManager = linearLayoutManager
                mRecyclerView.adapter = productAdapter
            }
            page = 1
            if (flag == 1) {
                // In transformation mode the intent's list is posted again instead of querying, so
                // the new adapter is filled from the same data.
                viewModel.products.postValue((intent.getSerializableExtra("list") as Transformation).list)
                return@setOnClickListener
            }
            viewModel.loadProducts(
                this,
                true,
                1,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        }
        // A title extra means a normal query: the title goes into the search box and page 1 is
        // requested. Without it the activity shows the intent's Transformation list, with
        // pull-to-refresh disabled and flag set to 1.
        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title")
            et_search.text = Editable.Factory.getInstance().newEditable(title)
            viewModel.loadProducts(
                this,
                true,
                1,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        } else {
            swipeRefresh.isEnabled = false
            flag = 1
            title = "转化结果"
            productAdapter.disableLoadMoreIfNotFullPage(mRecyclerView)
            val transformation = intent.getSerializableExtra("list") as Transformation
            viewModel.products.postValue(transformation.list)
        }
        // title is assigned in both branches above, so the non-null assertion holds.
        setToolBarTitle(title!!)
        // Pull-to-refresh restarts at page 1, so the observer replaces the items rather than
        // appending them.
        swipeRefresh.setOnRefreshListener {
            page = 1
            productAdapter.setNewData(null)
            viewModel.loadProducts(
                this,
                false,
                page,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        }
        // Load-more advances page and requests the next batch; in transformation mode there are no
        // further pages, so loading ends at once. The grid adapter below follows the same rule.
        productAdapter.setOnLoadMoreListener({
            if (flag == 0) {
                page += 1
                viewModel.loadProducts(
                    this,
                    false,
                    page,
                    categoryId,
                    type,
                    attribute,
                    field,
                    min,
                    max,
                    keyword,
                    sort,
                    order
                )
            } else {
                productAdapter.loadMoreEnd()
            }
        }, mRecyclerView)
        productGridAdapter.setOnLoadMoreListener({
            if (flag == 0) {
                page += 1
                viewModel.loadProducts(
                    this,
                    false,
                    page,
                    categoryId,
                    type,
                    attribute,
                    field,
                    min,
                    max,
                    keyword,
                    sort,
                    order
                )
            } else {
                productGridAdapter.loadMoreEnd()
            }
        }, mRecyclerView)
        // Tapping a child view of an item requests that product's poster; the result arrives in
        // the poster observer in subscribeUI.
        productAdapter.setOnItemChildClickListener { adapter, view, position ->
            val product = adapter.getItem(position) as Product
            viewModel.loadPoster(this, true, product.goodsId)
        }
        productGridAdapter.setOnItemChildClickListener { adapter, view, position ->
            val product = adapter.getItem(position) as Product
            viewModel.loadPoster(this, true, product.goodsId)
        }
        productAdapter.setOnItemClickListener { adapter, view, position ->
            val product = adapter.getItem(position) as Product
            // The product is saved before DetailsActivity opens, and its goods id is passed as a
            // string extra.
            product.save()
            startActivity<DetailsActivity>("id" to product.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        productGridAdapter.setOnItemClickListener { adapter, view, position ->
            val product = adapter.getItem(position) as Product
            product.save()
            startActivity<DetailsActivity>("id" to product.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        imageButton2.setOnClickListener {
            onHomeAsUpClick()
        }
        // The first sort button starts selected, matching the default sort value 1.
        radio1.isSelected = true
        // Sort buttons 1 to 3 clear all selections and reset page to 1 through clearSelection,
        // restore the neutral price arrow, set their own sort code and reload.
        radio1.setOnClickListener {
            clearSelection()
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)
            sort = 1
            radio1.isSelected = true
            viewModel.loadProducts(
                this,
                true,
                page,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        }
        radio2.setOnClickListener {
            clearSelection()
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)
            sort = 10
            radio2.isSelected = true
            viewModel.loadProducts(
                this,
                true,
                page,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        }
        radio3.setOnClickListener {
            clearSelection()
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)
            sort = 2
            radio3.isSelected = true
            viewModel.loadProducts(
                this,
                true,
                page,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        }
        // Toggles price order. Trace: the first press (not selected) gives "asc" with priceFlag
        // false; the second (selected, flag false) gives "desc" with flag true; the third gives
        // "asc" again. Choosing another sort button and then price starts over at "asc".
        radio4.setOnClickListener {
            page = 1
            radio1.isSelected = false
            radio2.isSelected = false
            radio3.isSelected = false
            val drawable: Int
            if (!radio4.isSelected) {
                drawable = R.drawable.ic_selected_left
                priceFlag = false
                order = "asc"
            } else if (priceFlag) {
                drawable = R.drawable.ic_selected_left
                priceFlag = false
                order = "asc"
            } else {
                drawable = R.drawable.ic_selected_right
                priceFlag = true
                order = "desc"
            }
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            sort = 3
            radio4.isSelected = true
            viewModel.loadProducts(
                this,
                true,
                page,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        }
        // The box's text becomes the new keyword and page 1 is requested; category and filter
        // values from the intent still apply.
        btnSearch.setOnClickListener {
            page = 1
            keyword = et_search.text.toString()
            viewModel.loadProducts(
                this,
                true,
                page,
                categoryId,
                type,
                attribute,
                field,
                min,
                max,
                keyword,
                sort,
                order
            )
        }
        et_search.setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                // The Enter key reports an unspecified action and sends both down and up events;
                // only the down event, or a null event from the soft keyboard's search action,
                // runs the search, so it runs once per press.
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_SEARCH ->
                    if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_DOWN) {
                        page = 1
                        keyword = et_search.text.toString()
                        viewModel.loadProducts(
                            this,
                            true,
                            page,
                            categoryId,
                            type,
                            attribute,
                            field,
                            min,
                            max,
                            keyword,
                            sort,
                            order
                        )
                    }
            }
            // Returning false lets the editor carry on with its default handling too.
            return@setOnEditorActionListener false
        }
        //滚动到顶部按钮
        var scrollDistance = 0//滚动的距离
        // scrollDistance sums every vertical delta, so it tracks how far the list has moved from
        // the top; past 3000 the back-to-top button appears, and scrolling back below that hides
        // it.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDistance += dy
                if (scrollDistance > 3000) {
                    btnTop.visibility = View.VISIBLE
                } else
                    btnTop.visibility = View.GONE
            }
        })
        // Jumps to the first item and resets the running total so it matches the top position
        // again.
        btnTop.setOnClickListener {
            mRecyclerView.scrollToPosition(0)
            scrollDistance = 0
        }
        subscribeUI()
    }

    /**
     * Resets paging and unmarks all four sort buttons before the caller selects one again.
     */
    private fun clearSelection() {
        page = 1
        radio1.isSelected = false
        radio2.isSelected = false
        radio3.isSelected = false
        radio4.isSelected = false
    }

    /**
     * Connects the three ViewModel outputs to the views; it is called at the end of initViews,
     * after both adapters and the share sheet exist.
     */
    private fun subscribeUI() {
        // Update the list when the data changes
        viewModel.products.observe(this, Observer<List<Product>> {
            swipeRefresh?.isRefreshing = false
            // Uses the same preference as the layout toggle, so only the adapter currently
            // attached receives data.
            if (SharePreferencesUtil.readInt("listType", 0) == 1) {
                if (!it.isNullOrEmpty()) {
                    // On page 1 the old items are cleared first, so a new query or sort replaces
                    // the list; later pages are appended.
                    if (page == 1) {
                        productGridAdapter.setNewData(null)
                    }
                    // A batch smaller than 20 counts as the last page and ends load-more; 20 or
                    // more keeps it open. For example, 12 products end paging, while 20 allow
                    // another request.
                    if (it.size < 20) {
                        productGridAdapter.loadMoreEnd()
                    } else {
                        productGridAdapter.loadMoreComplete()
                    }
                    productGridAdapter.addData(it)
                } else {
                    // An empty or null result clears the list on page 1 and ends load-more on any
                    // page.
                    if (page == 1) productGridAdapter.setNewData(null)
                    productGridAdapter.loadMoreEnd()
                }
            } else {
                if (!it.isNullOrEmpty()) {
                    if (page == 1) {
                        productAdapter.setNewData(null)
                        // Only the linear adapter is given the empty view.
                        productAdapter.emptyView = emptyView
                    }
                    if (it.size < 20) {
                        productAdapter.loadMoreEnd()
                    } else {
                        productAdapter.loadMoreComplete()
                    }
                    productAdapter.addData(it)
                } else {
                    if (page == 1) {
                        productAdapter.setNewData(null)
                        productAdapter.emptyView = emptyView
                    }
                    productAdapter.loadMoreEnd()
                }
            }

        })
        // On a failed load, refreshing stops and both adapters end load-more so neither keeps
        // asking for pages; the message is shown as a toast.
        viewModel.errorMessage.observe(this, Observer<String> {
            swipeRefresh?.isRefreshing = false
            productAdapter.loadMoreEnd()
            productGridAdapter.loadMoreEnd()
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()

        })
        // Copies the poster text to the clipboard with each "<br>" turned into a line break, keeps
        // the unconverted text in Constant.COPYCONTENT, and opens the share sheet with the
        // poster's image URL. content and imgUrl must be non-null, or the assertions throw.
        viewModel.poster.observe(this, Observer<Poster> {
            val clipboardManager: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData =
                ClipData.newPlainText("Label", it.content!!.replace("<br>", "\n"))
            Constant.COPYCONTENT = it.content!!
            clipboardManager.primaryClip = clipData
            shareBottomFragment.setUrl(it.imgUrl!!)
            shareBottomFragment.show(supportFragmentManager, "")
        })
    }
}
