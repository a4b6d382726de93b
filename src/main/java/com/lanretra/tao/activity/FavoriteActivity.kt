/*
 * Shows the user's favourited products in a two-column grid with paging, pull-to-refresh,
 * multi-select deletion and a share sheet. initViews wires the list and its controls to
 * FavoriteViewModel requests. subscribeUi turns that view model's LiveData results into list,
 * clipboard, toast and share-sheet updates. The page field is shared by both sides: its value when
 * a result arrives decides whether the result replaces the list or is appended to it. The options
 * menu switches an edit mode that shows the row checkboxes and the bottom delete bar.
 */
package com.lanretra.tao.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.lanretra.tao.R
import com.lanretra.tao.adapter.FavouriteAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.bean.Product
import com.lanretra.tao.bean.ProductData
import com.lanretra.tao.fragment.ShareBottomFragment
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.viewmodels.FavoriteViewModel
import com.lanretra.tao.widget.SpacingItemDecoration

import kotlinx.android.synthetic.main.activity_product_list.*
import kotlinx.android.synthetic.main.empty_view.view.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.yesButton

class FavoriteActivity : BaseActivity() {

    lateinit var viewModel: FavoriteViewModel
    lateinit var adapter: FavouriteAdapter
    /**
     * Rebuilt on every delete tap to hold the goods ids of the checked items.
     */
    var selectedList: ArrayList<String>? = null
    lateinit var decoration: SpacingItemDecoration
    /**
     * One-based page index, set back to 1 on refresh and after a delete, and raised by one on each
     * load-more.
     */
    var page: Int = 1
    lateinit var shareBottomFragment: ShareBottomFragment
    /**
     * Inflated once and reused as the adapter's empty view each time a page-1 result arrives.
     */
    private val emptyView: View by lazy { LayoutInflater.from(this).inflate(R.layout.empty_view, null) }


    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_product_list)
        setToolbar(toolbar)
        toolbar_title.text = "收藏"
        toolbar.setNavigationOnClickListener {
            onHomeAsUpClick()
        }
        // 获取ViewModel实例
        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel::class.java)
        //初始化recycleView
        adapter = FavouriteAdapter(null)
        val manager = GridLayoutManager(this, 2)
        //设置布局管理者
        mRecyclerView.layoutManager = manager
        decoration = SpacingItemDecoration(15)
        //添加条目间距
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = adapter

        shareBottomFragment = ShareBottomFragment()
        emptyView.empty_view.text="快去收藏你喜欢的商品吧！"
        // Requests page 1 on start; the result is handled by the result observer in subscribeUi.
        viewModel.getCollectionList(this, true, page)
        adapter.setOnLoadMoreListener({
            page += 1
            viewModel.getCollectionList(this, true, page)
        }, mRecyclerView)
        swipeRefresh.setOnRefreshListener {
            page = 1
            viewModel.getCollectionList(this, true, page)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val product = adapter.getItem(position) as Product
            startActivity<DetailsActivity>("id" to "${product.goodsId}")
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        adapter.setOnItemChildClickListener { adapter, _, position ->
            val product = adapter.getItem(position) as Product
            viewModel.getPoster(this, true, product.goodsId)
        }
        // Copies the select-all state onto every loaded item, then redraws all rows so their
        // checkboxes match it.
        allSelected.setOnCheckedChangeListener { buttonView, isChecked ->
            for (item: Product in adapter.data) {
                item.isSelect = isChecked
            }
            adapter.notifyDataSetChanged()
        }
        btnDelete.setOnClickListener {
            selectedList = arrayListOf()
            for (item: Product in adapter.data) {
                if (item.isSelect) {
                    selectedList!!.add("${item.goodsId}")
                }
            }
            if (selectedList.isNullOrEmpty()) {
                Toast.makeText(this, "请选择要删除的商品", Toast.LENGTH_SHORT).show()
            } else {
                alert("确认删除？") {
                    yesButton {
                        viewModel.cancelCollection(
                            this@FavoriteActivity,
                            true,
                            selectedList.toString().trim().replace("[", "").replace("]", "")
                        )
                        // Unchecking select-all after confirming also runs its listener, which
                        // clears isSelect on every loaded item.
                        allSelected.isChecked = false
                    }
                    noButton { }
                }.show()

            }
        }
        // Registers the observers that handle the results of the requests wired above.
        subscribeUi()
    }

    private fun subscribeUi() {
        // On page 1 the list is cleared and the empty view is set before appending, so a refresh
        // replaces the content while later pages add to it. A page with fewer than 20 items is
        // treated as the last one: 20 items keeps load-more on, while 7 ends it.
        viewModel.result.observe(this, Observer<ProductData> {
            swipeRefresh?.isRefreshing = false
            if (page == 1) {
                adapter.setNewData(null)
                adapter.setEmptyView(emptyView)
            }
            if (it.list!!.size < 20) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
            adapter.addData(it.list!!)
        })

        // Handles a poster from an item-child click. Its content goes to the clipboard with <br>
        // turned into newlines, the raw content is kept in Constant.COPYCONTENT, and the share
        // sheet opens with the poster image URL.
        viewModel.copy.observe(this, Observer<Poster> {
            //获取系统剪贴板
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            val clipData = ClipData.newPlainText("Label", it.content!!.replace("<br>", "\n"))
            //把数据集设置（复制）到剪贴板
            Constant.COPYCONTENT = it.content!!
            clipboard.setPrimaryClip(clipData)
            shareBottomFragment.setUrl(it.imgUrl!!)
            shareBottomFragment.show(supportFragmentManager, "")

        })

        viewModel.message.observe(this, Observer<String> {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        // After a delete, reloads from page 1 so the removed items disappear from the list.
        viewModel.delete.observe(this, Observer<String> {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            page = 1
            viewModel.getCollectionList(this, true, page)
        })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit, menu)
        val item = menu!!.findItem(R.id.edit)
        val completeItem = menu.findItem(R.id.complete)
        // A click on an item's action view does not reach onOptionsItemSelected by itself. Each
        // listener therefore swaps the visibility of the two items, shows or hides the delete bar,
        // and forwards the click by hand.
        item.actionView.setOnClickListener {
            item.isVisible = false
            completeItem.isVisible = true
            bottomLayout.visibility = View.VISIBLE
            onOptionsItemSelected(item)
        }
        completeItem.actionView.setOnClickListener {
            item.isVisible = true
            completeItem.isVisible = false
            bottomLayout.visibility = View.GONE
            onOptionsItemSelected(completeItem)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Edit shows the row checkboxes and complete hides them; any other id only goes to the
        // base class.
        when (item!!.itemId) {
            R.id.edit -> {
                adapter.setCheckBoxVisible(true)
            }
            R.id.complete -> {
                adapter.setCheckBoxVisible(false)
            }
            else -> {

            }
        }
        return super.onOptionsItemSelected(item)
    }

}
