package com.lanretra.tao.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanretra.tao.R
import com.lanretra.tao.activity.SearchResultActivity
import com.lanretra.tao.adapter.CategoryChildAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.HomeCategory
import com.lanretra.tao.module.RetrofitManager
import org.jetbrains.anko.support.v4.startActivity

/**
 * 分类：左边一级分类，右边选中分类的子分类（分类、标题、广告图）
 */
class CategoryFragment : BaseFragment() {

    private lateinit var categoryAdapter: CategoryChildAdapter
    private val emptyView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.empty_view, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        categoryAdapter = CategoryChildAdapter(null)
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        val layoutManager = GridLayoutManager(activity, 3)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = categoryAdapter
        // 标题和广告图占满一行
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (categoryAdapter.getItemViewType(position) == 1) 1 else layoutManager.spanCount
        }
        categoryAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as HomeCategory.SubBean
            if (bean.getItemType() == 1) {
                startActivity<SearchResultActivity>("categoryId" to bean.id, "title" to bean.title)
            }
        }
        loadCategory()
    }

    private fun loadCategory() {
        RetrofitManager.getHomeCategory(object : BaseObserver<List<HomeCategory>>(activity!!, true) {
            override fun onSuccess(data: List<HomeCategory>?, msg: String?) {
                val categoryLayout = requireView().findViewById<LinearLayout>(R.id.categoryLayout)
                categoryLayout.removeAllViews()
                data?.forEach { addTab(categoryLayout, it) }
                if (categoryLayout.childCount > 0) {
                    categoryLayout.getChildAt(0).performClick()
                }
            }

            override fun onFailed(msg: String?, code: Int?) {
                categoryAdapter.setEmptyView(emptyView)
            }
        })
    }

    private fun addTab(parent: LinearLayout, category: HomeCategory): View {
        val tab = LayoutInflater.from(activity).inflate(R.layout.item_category_tab, parent, false) as TextView
        parent.addView(tab)
        tab.text = category.title
        tab.setOnClickListener {
            for (i in 0 until parent.childCount) {
                parent.getChildAt(i).isSelected = false
            }
            tab.isSelected = true
            categoryAdapter.setNewData(category.sub)
        }
        return tab
    }
}
