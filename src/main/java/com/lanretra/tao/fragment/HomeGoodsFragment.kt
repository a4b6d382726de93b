/*
 * Shows a paginated two-column product grid for one category id, topped by a header of product
 * column sections. onCreateView gets the view model. onActivityCreated then registers on EventBus,
 * requests page 1, wires the RecyclerView and adapter, and finally starts observing. Each emitted
 * result posts LoadFinishEvent, rebuilds the header on page 1, decides whether more pages may
 * load, and either replaces or appends the grid data according to pageIndex. A RefreshEvent
 * restarts from page 1, and load-more moves to the next page.
 */
package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.lanretra.tao.R
import com.lanretra.tao.activity.DetailsActivity
import com.lanretra.tao.adapter.NineGridAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.bean.NineProductEntity
import com.lanretra.tao.event.LoadFinishEvent
import com.lanretra.tao.event.RefreshEvent
import com.lanretra.tao.utils.GlideManager
import com.lanretra.tao.viewmodels.HomeGoodsViewModel
import com.lanretra.tao.widget.NineSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_nine_child.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class HomeGoodsFragment : BaseFragment() {

    /**
     * Null until onActivityCreated reads it from the arguments, so the id!! in onEvent and
     * load-more depends on that call having run.
     */
    private var id: Int? = null
    private lateinit var viewModel: HomeGoodsViewModel
    /**
     * One-based page of the latest request, which subscribeUi reads to choose replace or append.
     * After two load-mores it is 3, and that response is appended.
     */
    private var pageIndex = 1
    /**
     * Set only by setUserVisibleHint; it gates RefreshEvent handling.
     */
    private var isFragmentVisible: Boolean = false
    private lateinit var productGridAdapter: NineGridAdapter
    lateinit var decoration: NineSpacingItemDecoration
    /**
     * Inflated once without a parent and kept across view recreation, which is why
     * onActivityCreated detaches it before adding it again.
     */
    private val header by lazy {
        LayoutInflater.from(activity).inflate(R.layout.header_nine_fragment, null)
    }

    private fun subscribeUi() {
        viewModel.product.observe(viewLifecycleOwner, Observer { item ->
            EventBus.getDefault().post(LoadFinishEvent())
            item.column?.run {
                // Sections are rebuilt only for a first page with columns, so later pages keep the
                // existing header.
                if (isNotEmpty() && pageIndex == 1) {
                    val mLayout = header.findViewById<LinearLayout>(R.id.headerLayout)
                    // Clearing first keeps a page-1 reload from duplicating the sections.
                    mLayout.removeAllViews()
                    val recommendTitle = header.findViewById<TextView>(R.id.recommendTitle)
                    recommendTitle.visibility = View.VISIBLE
                    forEach {
                        val mLayout = header.findViewById<LinearLayout>(R.id.headerLayout)
                        addTab(mLayout, it)
                    }
                }
            }
            // A null list throws here.
            val s = item.list!!
            // Fewer than 20 items is taken as the last page: 13 items calls loadMoreEnd, while
            // exactly 20 keeps load-more open.
            if (s.size < 20) {
                productGridAdapter.loadMoreEnd()
            } else {
                productGridAdapter.loadMoreComplete()
            }
            if (pageIndex == 1) {
                productGridAdapter.setNewData(s)
            } else {
                productGridAdapter.addData(s)
            }

        })
    }

    /**
     * The view model comes from onCreateView, which runs before this method; the first request
     * passes true, and later requests pass false.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        id = requireArguments().getInt("id")
        viewModel.loadMaterialProduct(activity!!, true, pageIndex, id!!)
        productGridAdapter = NineGridAdapter(null)
        val staggeredGridLayoutManager = GridLayoutManager(activity, 2)
        decoration = NineSpacingItemDecoration(18)

        mRecyclerView.addItemDecoration(decoration)
        // 设置布局管理器
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = staggeredGridLayoutManager
        // 设置adapter
        mRecyclerView.adapter = productGridAdapter
        (header.parent as? ViewGroup)?.removeView(header)
        productGridAdapter.addHeaderView(header)

        productGridAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as NineProductEntity.ListBeanX
            startActivity<DetailsActivity>("id" to item.goodsId.toString())
        }
        productGridAdapter.setOnLoadMoreListener({
            // Incremented before the request, so the response is appended rather than replacing
            // the data.
            pageIndex++
            viewModel.loadMaterialProduct(activity!!, false, pageIndex, id!!)

        }, mRecyclerView)
        // Observing starts last, because the observer uses productGridAdapter.
        subscribeUi()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_nine_child, container, false)
        viewModel = ViewModelProviders.of(this).get(HomeGoodsViewModel::class.java)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // The reload resets to page 1 so the new result replaces the grid.
        if (this.isAdded && this.isResumed) {
            if (isFragmentVisible) {
                pageIndex = 1
                viewModel.loadMaterialProduct(activity!!, false, pageIndex, id!!)
            }

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentVisible = isVisibleToUser
    }

    /**
     * Adds one titled section to the header; its product strip is cleared, then filled from the
     * column's list, which may be null or empty.
     */
    fun addTab(parent: LinearLayout, data: NineProductEntity.ColumnBean): View {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.header_nine_childe_layout, parent, false)
        parent.addView(view)
        val productLayout = view.findViewById<LinearLayout>(R.id.productLayout)
        val titleText = view.findViewById<TextView>(R.id.titleText)
        titleText.text = data.title
        productLayout.removeAllViews()
        data.list?.run {
            if (isNotEmpty()) {
                this.forEach {
                    addProductTab(productLayout, it)
                }
            }
        }

        return view
    }

    private fun addProductTab(layout: LinearLayout, bean: NineProductEntity.ColumnBean.ListBean): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_nine_product_layout, layout, false)
        layout.addView(view)
        val title = view.findViewById<TextView>(R.id.title)
        val priceText = view.findViewById<TextView>(R.id.priceText)
        val orgPriceText = view.findViewById<TextView>(R.id.orgPriceText)
        val imageView9 = view.findViewById<ImageView>(R.id.imageView9)
        GlideManager.loadImage(activity!!, bean.goodsImage, imageView9, GlideManager.options)
        title.text = bean.goodsTitle
        // The price is the currency sign joined with floorPrice, so 9.9 shows as "￥9.9".
        priceText.text = "￥" + bean.floorPrice
        orgPriceText.text = "返￥" + bean.tkValue
        view.setOnClickListener {
            startActivity<DetailsActivity>("id" to bean.goodsId.toString())
        }
        return view
    }

    companion object {
        /**
         * The id is kept in the arguments so that it survives fragment recreation.
         */
        fun newInstance(id: Int): HomeGoodsFragment {
            val fragment = HomeGoodsFragment()
            fragment.arguments = Bundle().apply { putInt("id", id) }
            return fragment
        }
    }
}
