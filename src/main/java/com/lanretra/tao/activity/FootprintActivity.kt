/*
 * Shows the locally stored Product rows, highest id first, in a two-column grid that can be
 * refreshed or cleared from the menu. Tapping an item opens DetailsActivity for its goodsId.
 * Tapping a child view asks FavoriteViewModel for a poster. The poster comes back through the copy
 * LiveData observed in subscribeUi, which fills the clipboard and opens the share sheet.
 */
package com.lanretra.tao.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.lanretra.tao.R
import com.lanretra.tao.adapter.ProductAdapter
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.bean.Product
import com.lanretra.tao.fragment.ShareBottomFragment
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.viewmodels.FavoriteViewModel
import com.lanretra.tao.widget.SpacingItemDecoration
import kotlinx.android.synthetic.main.activity_product_list.*
import kotlinx.android.synthetic.main.empty_view.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import org.litepal.extension.deleteAll
import org.litepal.extension.find

class FootprintActivity : BaseActivity(){

    lateinit var adapter:ProductAdapter
    lateinit var shareBottomFragment: ShareBottomFragment

    lateinit var viewModel:FavoriteViewModel

    lateinit var decoration: SpacingItemDecoration

    /**
     * Inflated lazily with no parent. The adapter shows it whenever its data list is empty, as
     * happens right after a clear.
     */
    private val emptyView by lazy {
        LayoutInflater.from(this).inflate(R.layout.empty_view, null)
    }

    override fun initViews(bundle: Bundle?) {
        setContentView(R.layout.activity_product_list)
        setToolbar(toolbar)
        toolbar_title.text="足迹"

        toolbar.setNavigationOnClickListener {
            onHomeAsUpClick()
        }

        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel::class.java)

        // Starts with no data; the LitePal query below fills it.
        adapter= ProductAdapter(null)
        mRecyclerView.layoutManager= GridLayoutManager(this,2)
        decoration= SpacingItemDecoration(15)
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter= adapter
        shareBottomFragment=ShareBottomFragment()


        emptyView.empty_view.text="暂无商品浏览记录"
        adapter.setEmptyView(emptyView)

        // The same "id desc" query is run again on pull-to-refresh and after a clear, so those
        // paths show the same ordering.
        LitePal.order("id desc").find<Product>().apply {
            adapter.setNewData(this)
        }


        // The goodsId is passed as a String extra under "id", followed by a slide-left transition.
        adapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position)as Product)?.apply {
                    this@FootprintActivity.startActivity<DetailsActivity>(
                    "id" to this.goodsId.toString()
                )
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        }

        // The reload runs synchronously, so the spinner is turned off right after the new data is
        // set.
        swipeRefresh.setOnRefreshListener {
            LitePal.order("id desc").find<Product>().apply {
                adapter.setNewData(this)
            }
            swipeRefresh.isRefreshing=false
        }

        // Nothing is shown here; the result is handled by the copy observer in subscribeUi.
        adapter.setOnItemChildClickListener { adapter, _, position ->
            (adapter.getItem(position)as Product)?.apply {
                viewModel.getPoster(this@FootprintActivity,true,this.goodsId)
            }
        }



        subscribeUi()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.clear, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item!! throws if the framework passes null.
        when(item!!.itemId){
            R.id.clear->{
                alert("确认清空？"){
                    positiveButton(android.R.string.yes) {
                        // Deletes every Product row. The query that follows then returns an empty
                        // list, which brings up the empty view.
                        LitePal.deleteAll<Product>()
                        LitePal.order("id desc").find<Product>().apply {
                            adapter.setNewData(this)
                        }
                    }
                    noButton {  }
                }.show()

            }
        }
        return super.onOptionsItemSelected(item)
    }



    private fun subscribeUi() {

        // The clipboard text has each "<br>" replaced by a newline, but Constant.COPYCONTENT keeps
        // the raw content. A null content or imgUrl throws. The single shareBottomFragment
        // instance is reused for every poster.
        viewModel.copy.observe(this,
            Observer<Poster> { data ->
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData.newPlainText("Label", data.content!!.replace("<br>", "\n"))
                Constant.COPYCONTENT=data.content!!
                clipboard.primaryClip = clip
                shareBottomFragment.setUrl(data.imgUrl!!)
                shareBottomFragment.show(this.supportFragmentManager , "")
            })
    }
}
