/*
 * Shows one category tab: a 4-column grid of subcategories above a 2-column, paged product grid
 * that can be refreshed, re-sorted and scrolled back to the top. onCreateView reads categoryId and
 * subCategory from the arguments written by newInstance, gets the view model and requests page 1.
 * onActivityCreated then wires the adapters and listeners, and observeViewModel feeds each
 * returned list into productAdapter. The fields page, order and sort are shared by every request,
 * so each sort button sets them before loadProducts runs. getPoster copies a poster's text to the
 * clipboard and opens the share sheet.
 */
package com.lanretra.tao.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lanretra.tao.R
import com.lanretra.tao.activity.AuthActivity
import com.lanretra.tao.activity.DetailsActivity
import com.lanretra.tao.activity.ProductListActivity
import com.lanretra.tao.adapter.ChildCategoryAdapter
import com.lanretra.tao.adapter.HomeProductAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.Category
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.bean.Product
import com.lanretra.tao.bean.ProductData
import com.lanretra.tao.module.RetrofitManager
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.viewmodels.HomeChildFragmentViewModel
import com.lanretra.tao.widget.SpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_home_child.*
import org.jetbrains.anko.support.v4.startActivity

class HomeChildFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener {
    private lateinit var categoryAdapter: ChildCategoryAdapter
    private lateinit var productAdapter: HomeProductAdapter
    /**
     * Set in onCreateView; Bundle.getInt gives 0 when the key is absent, so it is never null once
     * the view exists.
     */
    private var categoryId: Int? = null
    private var subCategory: MutableList<Category.SubBean>? = null

    private lateinit var viewModel: HomeChildFragmentViewModel
    /**
     * Price direction toggle for radio4: true after a click that chose descending, false after one
     * that chose ascending.
     */
    var flag = false
    lateinit var shareBottomFragment: ShareBottomFragment
    lateinit var decoration: SpacingItemDecoration
    /**
     * Current page; 1 tells the observer to replace the list, any higher value tells it to append.
     */
    var page = 1

    private var orderBy = "id"
    /**
     * Numeric sort key sent with each request: 1 for radio1, 10 for radio2, 2 for radio3 and 3 for
     * the price button.
     */
    private var order = 1
    private var highprice: String? = null
    private var lowPrice: String? = null
    /**
     * Starts as "desc"; only the price button ever sets "asc", and clearRadioSelection puts it
     * back.
     */
    var sort = "desc"
    /**
     * Inflated with no parent; shown by loadProductList only when the first page fails.
     */
    private val emptyView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.empty_view, null)
    }

    /**
     * Resetting page to 1 makes the observer replace the list rather than append the new sort
     * order to the old results.
     */
    private fun loadProducts() {
        page = 1
        viewModel.getProduct(activity!!,false, page, categoryId, null, null, null, null, null, null, order, sort)
    }

    private fun initCategories() {
        // When the list is null or empty, no adapter is set and the category grid stays blank.
        if (!subCategory.isNullOrEmpty()) {
            categoryAdapter = ChildCategoryAdapter(subCategory!!)

            cateRecyclerView.layoutManager = GridLayoutManager(activity, 4)
            cateRecyclerView.adapter = categoryAdapter

            categoryAdapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position) as Category.SubBean
                // The subcategory title is passed as both the title and the search keyword.
                startActivity<ProductListActivity>("id" to bean.id, "title" to bean.title, "keyword" to bean.title)

            }

        }
    }

    private fun clearRadioSelection() {
        radio1.isSelected = false
        radio2.isSelected = false
        radio3.isSelected = false
        radio4.isSelected = false
        // Resetting sort here means radio1 to radio3 always query descending, even right after an
        // ascending price sort.
        sort = "desc"

    }

    private fun observeViewModel() {
        viewModel.getProductList()?.observe(viewLifecycleOwner, Observer { catDomains ->
            run {
                swipeRefresh?.isRefreshing = false
                val list = catDomains
                // A short page means no more data; for example, page 3 returning 12 items calls
                // loadMoreEnd and stops further loading.
                if (list.size < 20)
                    productAdapter.loadMoreEnd()
                else
                    productAdapter.loadMoreComplete()

                if (page == 1) {

                    productAdapter.setNewData(list)
                } else {
                    // The not-null assertion throws if a later page arrives as null.
                    productAdapter.addData(list!!)
                }
            }
        })
        viewModel.getProductItem().observe(viewLifecycleOwner, Observer {
            run {
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts with no data; rows come only through the observer.
        productAdapter = HomeProductAdapter(null)
        val manager = GridLayoutManager(activity, 2)
        mRecyclerView.layoutManager = manager
        decoration = SpacingItemDecoration(15)
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.adapter = productAdapter
        shareBottomFragment = ShareBottomFragment()

        // Clears the grid first, then reloads page 1 with the current order and sort.
        swipeRefresh.setOnRefreshListener {

            page = 1
            productAdapter.setNewData(null)
            viewModel.getProduct(activity!!,false, page, categoryId, null, null, null, null, null, null, order, sort)

        }
        productAdapter.setOnItemClickListener { adapter, _, position ->
            val product = adapter.getItem(position) as Product
            product.save()
            // The goods id is sent as a string extra.
            startActivity<DetailsActivity>("id" to product.goodsId.toString())
        }
        productAdapter.setOnItemChildClickListener { adapter, _, position ->
            val product = adapter.getItem(position) as Product
            // Throws if the tapped product has no jumpUrl.
            startActivity<AuthActivity>("url" to product.jumpUrl!!)

        }


        productAdapter.setOnLoadMoreListener({
            // Incremented before the request, so page 2 becomes 3 and the observer appends the
            // result because page is not 1.
            page++
            viewModel.getProduct(activity!!,false, page, categoryId, null, null, null, null, null, null, order, sort)
        }, mRecyclerView)

        appBarLayout.addOnOffsetChangedListener(this)
        initCategories()

        // Matches the default order of 1 used by the first request.
        radio1.isSelected = true
        radio1.setOnClickListener {
            clearRadioSelection()
            order = 1
            radio1.isSelected = true
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)
            loadProducts()

        }

        radio2.setOnClickListener {
            clearRadioSelection()
            order = 10
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)
            radio2.isSelected = true

            loadProducts()
        }

        radio3.setOnClickListener {
            clearRadioSelection()

            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_normal, 0)
            order = 2
            radio3.isSelected = true
            loadProducts()
        }

        // 价格排序：再次点击时在升序和降序之间切换
        radio4.setOnClickListener {
            // clearRadioSelection is not called here because it would clear radio4.isSelected and
            // reset sort, losing the toggle state.
            radio1.isSelected = false
            radio2.isSelected = false
            radio3.isSelected = false

            var img = R.drawable.ic_selected_left
            // Trace: the first click while another button is active gives asc and the left icon;
            // the next click, with flag false, gives desc and the right icon; the one after gives
            // asc again.
            if (!radio4.isSelected) {
                flag = false
                sort = "asc"
                img = R.drawable.ic_selected_left
            } else {
                if (flag) {
                    flag = false
                    sort = "asc"
                    img = R.drawable.ic_selected_left
                } else {
                    flag = true
                    sort = "desc"
                    img = R.drawable.ic_selected_right
                }

            }
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, img, 0)
            // Set after the branch so every price click sends order 3, whichever direction was
            // chosen.
            order = 3
            radio4.isSelected = true


            loadProducts()
        }

        // The app bar is expanded before the list is scrolled, so both the category grid and the
        // first products come back into view.
        btnTop.setOnClickListener {
            //获得被操作的控件的窗口参数对象
            val lp = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            //获取Behavior(行为)
            val behavior = lp.behavior as? AppBarLayout.Behavior
            behavior?.also {
                //若行为不为空判断行为
                    listener ->
                if (listener.topAndBottomOffset != 0) {
                    // Writing 0 moves the bar straight back to its fully expanded position.
                    listener.topAndBottomOffset = 0
                }
            }

            //回到列表顶部
            mRecyclerView.scrollToPosition(0)

        }
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_child, container, false)
        categoryId = requireArguments().getInt("categoryId")
        // The cast is unchecked; it holds because newInstance always stores an ArrayList under
        // this key.
        subCategory = requireArguments().getSerializable("subCategory") as MutableList<Category.SubBean>
        viewModel =
            ViewModelProviders.of(this).get(HomeChildFragmentViewModel::class.java)
        // The first request is made before the view exists; its result reaches the adapter through
        // the observer registered in onActivityCreated.
        viewModel.getProduct(activity!!,false, page, categoryId, null, null, null, null, null, null, order, sort)
        return view
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so a
        // pull-down only refreshes from the very top.
        swipeRefresh?.isEnabled = verticalOffset >= 0
    }

    companion object {
        fun newInstance(categoryId: Int, subCategory: MutableList<Category.SubBean>):
                HomeChildFragment {
            val productsFragment = HomeChildFragment()
            productsFragment.arguments = Bundle().apply {
                putInt("categoryId", categoryId)
                // Copied into an ArrayList because putSerializable needs a Serializable, and
                // MutableList does not guarantee one.
                putSerializable("subCategory", ArrayList(subCategory))
            }
            return productsFragment
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getPoster(context: FragmentActivity, isShow: Boolean, goodsId: Long) {
        RetrofitManager.getPoster(object : BaseObserver<Poster>(context, isShow) {
            override fun onSuccess(poster: Poster?, message: String?) {
                poster?.apply {
                    val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 将文本内容放到系统剪贴板里。
                    val clipData = ClipData.newPlainText("Label", content!!.replace("<br>","\n"))
                    Constant.COPYCONTENT = content!!
                    cm.setPrimaryClip(clipData)
                    // Throws if the poster has no imgUrl; otherwise the sheet is shown with that
                    // image.
                    shareBottomFragment.setUrl(imgUrl!!)
                    shareBottomFragment.show(childFragmentManager,"")
                }
            }

            override fun onFailed(message: String?, code: Int?) {

            }

        }, goodsId)
    }


    private fun loadProductList(
        context: FragmentActivity,
        isShow: Boolean,
        page: Int,
        cid: Int?,
        type: Int?,
        attribute: Int?,
        field: Int?,
        min: Int?,
        max: Int?,
        keyword: String?,
        order: Int?,
        sort: String?
    ) {
        RetrofitManager.getProduct(object : BaseObserver<ProductData>(context, isShow) {

            override fun onSuccess(data: ProductData?, message: String?) {

                swipeRefresh.isRefreshing = false
                val list = data?.list!!
                if (list.size < 20) {
                    productAdapter.loadMoreEnd()
                } else
                    productAdapter.loadMoreComplete()

                val list1 = data.list

                // The page parameter shadows the field, so this checks the page that was
                // requested, not whatever the field holds when the reply arrives.
                if (page == 1) {

                    productAdapter.setNewData(list1)
                } else {
                    productAdapter.addData(list1!!)

                }
            }

            override fun onFailed(message: String?, code: Int?) {
                swipeRefresh.isRefreshing = false
                // The empty view is only set for a first-page failure; a failed later page leaves
                // the existing rows as they are.
                if (page == 1) {
                    productAdapter.setEmptyView(emptyView)
                }

            }
        }, page, cid, type, field, min, max, keyword, order, sort)
    }
}
