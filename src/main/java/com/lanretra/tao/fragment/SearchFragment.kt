package com.lanretra.tao.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.event.ValueHolder
import app.loading.SearchPopupWindow
import com.lanretra.tao.R
import com.lanretra.tao.activity.SearchResultActivity
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.base.BaseObserver
import com.lanretra.tao.bean.HotWordsEntity
import com.lanretra.tao.bean.SearchWord
import com.lanretra.tao.module.HttpRetrofitManager
import com.lanretra.tao.module.RetrofitManager
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 搜索页：热门搜索词；输入时弹出淘宝联想词，点选或点搜索打开搜索结果
 */
class SearchFragment : BaseFragment() {
    lateinit var popupWindow: SearchPopupWindow
    private val requests = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        popupWindow = SearchPopupWindow(requireActivity())
        val editText = requireView().findViewById<EditText>(R.id.et_search)
        requireView().findViewById<View>(R.id.btnBack).setOnClickListener { requireActivity().finish() }
        requireView().findViewById<View>(R.id.btnSearch).setOnClickListener { search(editText.text.toString()) }
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(editText.text.toString())
            }
            false
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    popupWindow.dismiss()
                } else {
                    loadWords(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        RetrofitManager.getHotWords(object : BaseObserver<HotWordsEntity>(requireActivity(), false) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                requests.add(d)
            }

            override fun onSuccess(data: HotWordsEntity?, msg: String?) {
                val hotLayout = requireView().findViewById<LinearLayout>(R.id.hotLayout)
                data?.list?.forEach { word ->
                    val view = layoutInflater.inflate(R.layout.item_search_word, hotLayout, false) as TextView
                    view.text = word
                    view.setOnClickListener { search(word) }
                    hotLayout.addView(view)
                }
            }

            override fun onFailed(msg: String?, code: Int?) {}
        })
    }

    // 淘宝联想词
    private fun loadWords(text: String) {
        HttpRetrofitManager.getWords(object : Observer<SearchWord> {
            override fun onSubscribe(d: Disposable) { requests.add(d) }

            override fun onNext(searchWord: SearchWord) {
                val result = searchWord.result
                if (result.isNullOrEmpty()) {
                    popupWindow.dismiss()
                    return
                }
                popupWindow.setSearchData(result)
                if (!popupWindow.isPopupShowing) {
                    popupWindow.showAsDropDown(requireView().findViewById(R.id.searchLayout))
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }, text)
    }

    private fun search(word: String) {
        popupWindow.dismiss()
        startActivity<SearchResultActivity>("title" to word, "keyword" to word)
    }

    // 点选了联想词
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValueHolder) {
        search(popupWindow.adapter.getItem(event.value)[0])
    }

    // 弹窗的点选事件只在本页可见时接收（分类弹窗发的是同一种事件）
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requests.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        popupWindow.dismiss()
    }
}
