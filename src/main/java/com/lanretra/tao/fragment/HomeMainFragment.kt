/*
 * Builds the home screen: a paged two-column product grid, a banner, a news flipper, a
 * daily-coupon strip, a web ad area, seven fixed ad images and a set of shortcut buttons. Data
 * comes from a view model scoped to the host activity, and its LiveData observers are registered
 * in onCreateView. onActivityCreated wires the views and then starts the first fetches, so the
 * observers fill views that already have adapters and listeners. The page counter is shared by the
 * swipe-refresh listener, the load-more listener and the product observer, which uses it to choose
 * between replacing and appending rows. Every purchase link goes through startTaobao, which checks
 * the app login, the Alibc login and a stored authorize flag before it opens the link with
 * AlibcTrade.
 */
package com.lanretra.tao.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.google.android.material.appbar.AppBarLayout
import com.lanretra.tao.R
import com.lanretra.tao.activity.AgreementActivity
import com.lanretra.tao.activity.AuthActivity
import com.lanretra.tao.activity.DetailsActivity
import com.lanretra.tao.activity.HomeGoodsActivity
import com.lanretra.tao.activity.HomeGoodsChildActivity
import com.lanretra.tao.activity.LoginActivity
import com.lanretra.tao.activity.NineActivity
import com.lanretra.tao.activity.ProductListActivity
import com.lanretra.tao.activity.TranslationActivity
import com.lanretra.tao.activity.WebToolBarActivity
import com.lanretra.tao.adapter.HomeProductAdapter
import com.lanretra.tao.adapter.MineAdPagerAdapter
import com.lanretra.tao.base.BaseFragment
import com.lanretra.tao.bean.HomeMainEntity
import com.lanretra.tao.bean.Product
import com.lanretra.tao.module.DemoTradeCallback
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.DataTools
import com.lanretra.tao.utils.GlideHomeImageLoader
import com.lanretra.tao.utils.GlideManager
import com.lanretra.tao.utils.SharePreferencesUtil
import app.loading.AdPopupWindow
import app.loading.HomeFlipperSpan
import app.loading.HomeFlipperTagSpan
import com.lanretra.tao.viewmodels.HomeMainFragmentViewModel
import com.lanretra.tao.widget.SpacingItemDecoration

import kotlinx.android.synthetic.main.fragment_home_main.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity

class HomeMainFragment : BaseFragment(),
    View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener {

    var content: String? = null

    /**
     * Created in onActivityCreated; the product observer, the item listeners and the refresh
     * listener all use this instance.
     */
    private lateinit var productAdapter: HomeProductAdapter
    lateinit var decoration: SpacingItemDecoration

    private lateinit var viewModel: HomeMainFragmentViewModel

    private lateinit var advAdapter: MineAdPagerAdapter
    /**
     * Shown by the copy observer with the poster image URL; it is attached to
     * childFragmentManager.
     */
    lateinit var shareBottomFragment: ShareBottomFragment

    /**
     * Filled and shown by the push-info observer; it is created in onActivityCreated because it
     * needs the activity.
     */
    private lateinit var adPopupWindow: AdPopupWindow

    private var handler: Handler? = null

    private val emptyView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.empty_view, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_home_main, container, false)
        // Scoping to the activity means this fragment gets the same view model instance, and its
        // LiveData, that other users of this activity scope get. The view model also outlives this
        // fragment's view. subscribeUi must run after this assignment because it reads viewModel.
        viewModel =
            ViewModelProviders.of(activity!!).get(HomeMainFragmentViewModel::class.java)
        subscribeUi()

        return view
    }

    /**
     * Listeners are wired before the three fetches at the end, so any data that arrives finds the
     * adapter and views ready.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null list starts the adapter empty; rows arrive only through setNewData or addData in
        // the product observer.
        productAdapter = HomeProductAdapter(null)
        adPopupWindow = AdPopupWindow(activity!!)
        val gridLayoutManager = GridLayoutManager(activity, 2)
        mRecyclerView.layoutManager = gridLayoutManager
        decoration = SpacingItemDecoration(15)
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = productAdapter

        // The default of 0 means a device that never stored "agreePop" also opens
        // AgreementActivity, on every activity creation until some nonzero value is stored.
        if (SharePreferencesUtil.readInt("agreePop", 0) == 0) {
            startActivity<AgreementActivity>()
        }

        advAdapter = MineAdPagerAdapter(activity!!)

        shareBottomFragment = ShareBottomFragment()

        banner.setImageLoader(GlideHomeImageLoader())
        appBarLayout.addOnOffsetChangedListener(this)
        // A refresh clears the grid and resets page to 1, so the product observer replaces rows
        // instead of appending them. The filter arguments match the load-more call, so page 1 of a
        // refresh shows the same list that paging continues.
        swipeRefresh.setOnRefreshListener {
            productAdapter.setNewData(null)
            page = 1
            viewModel.fetchHome(activity!!, true)
            viewModel.fetchProducts(activity!!, false, page, 0, 1, null, null, null, null, null, 1, "desc")
        }
        // save() is called on the tapped product before its goodsId is passed to DetailsActivity
        // as a string.
        productAdapter.setOnItemClickListener { adapter, _, position ->
            val product = adapter.getItem(position) as Product
            product.save()
            startActivity<DetailsActivity>(
                "id" to product.goodsId.toString()
            )
        }
        // page is incremented before the fetch, so the observer sees page != 1 and appends. For
        // example, a grid on page 1 requests page 2.
        productAdapter.setOnLoadMoreListener({
            page++
            viewModel.fetchProducts(activity!!, false, page, 0, 1, null, null, null, null, null, 1, "desc")
        }, mRecyclerView)
        // A child-view tap opens the product's jumpUrl, which is asserted non-null here.
        productAdapter.setOnItemChildClickListener { adapter, _, position ->
            val product = adapter.getItem(position) as Product
            startActivity<AuthActivity>(
                "url" to product.jumpUrl!!
            )
        }
        // A local captured by both the scroll listener and the btnTop click handler, so both read
        // and reset the same running total of vertical scroll in pixels.
        var scrollY = 0
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                // The total is the signed sum of dy. Scrolling down 3100 shows the button, and
                // scrolling back up 200 leaves 2900, which hides it again.
                if (scrollY > 3000) {
                    btnTop.setVisibility(View.VISIBLE)
                } else {
                    btnTop.setVisibility(View.GONE)
                }
            }
        })
        // JavaScript is needed so the page loaded from grid3Ad can call the WebApi methods
        // registered below under the name "shengqian".
        adWebView.settings.javaScriptEnabled = true
        homeCourse1.setOnClickListener {
            startActivity<AuthActivity>(
                "url" to "http://m.shop.example/html/tutorials.html?name=shopapp"
            )
        }
        homeCourse2.setOnClickListener {
            startActivity<AuthActivity>(
                "url" to "http://m.shop.example/page/zhuanqian.html?name=shopapp"
            )
        }
        adWebView.addJavascriptInterface(WebApi(), "shengqian")

        // These views share onClick, which dispatches on the view id.
        baoyou.setOnClickListener(this)
        btnNew.setOnClickListener(this)
        btnHot.setOnClickListener(this)
        btnBrand.setOnClickListener(this)

        linearLayout11.setOnClickListener(this)
        linearLayout12.setOnClickListener(this)
        linearLayout13.setOnClickListener(this)
        linearLayout14.setOnClickListener(this)
        linearLayout15.setOnClickListener(this)
        linearLayout16.setOnClickListener(this)
        linearLayout17.setOnClickListener(this)
        linearLayout18.setOnClickListener(this)
        linearLayout19.setOnClickListener(this)
        linearLayout20.setOnClickListener(this)
        btnCourse.setOnClickListener(this)
        textView70.setOnClickListener(this)

        // scrollToPosition jumps rather than scrolling through the rows, so the running total is
        // reset by hand. The next onScrolled call then sees a value under the threshold and hides
        // the button.
        btnTop.setOnClickListener {
            mRecyclerView.scrollToPosition(0)
            scrollY = 0
        }
        // Each ad image opens a fixed link through startTaobao and is subject to the same login
        // and authorize checks. The images themselves are loaded in the home observer.
        adImage1.setOnClickListener {
            startTaobao("https://s.click.taobao.com/J4sHqxv")
        }
        adImage2.setOnClickListener {
            startTaobao("https://s.click.taobao.com/vrDGqxv")
        }
        adImage3.setOnClickListener {
            startTaobao("https://s.click.taobao.com/5anFqxv")
        }
        adImage4.setOnClickListener {
            startTaobao("https://s.click.taobao.com/UpTFqxv")
        }
        adImage5.setOnClickListener {
            startTaobao("https://s.click.taobao.com/sdHFqxv")
        }
        adImage6.setOnClickListener {
            startTaobao("https://s.click.taobao.com/FIBEqxv")
        }
        adImage7.setOnClickListener {
            startTaobao("https://s.click.taobao.com/q6ADqxv")
        }

        // The first product fetch passes true as its first argument, while refresh and load-more
        // pass false; the page counter starts at 1 here.
        viewModel.fetchHome(activity!!, true)
        viewModel.fetchProducts(activity!!, true, page, 0, 1, null, null, null, null, null, 1, "desc")
        // The result arrives in the getPushInfo observer, which decides whether the popup is
        // shown.
        viewModel.requestPushInfo(activity!!, false)
    }

    /**
     * Observers use viewLifecycleOwner, and LiveData delivers only to started owners, so the
     * synthetic view references inside them resolve against a view that already exists.
     */
    private fun subscribeUi() {
        // The lambda parameter named viewModel is the delivered home entity and shadows the field.
        viewModel.getHome().observe(viewLifecycleOwner, Observer { viewModel ->
            val bannerBean = viewModel.banner
            // The banner data is asserted non-null; the images are replaced and the banner is
            // restarted on every delivery.
            banner.setImages(bannerBean!!.data)
            banner.start()

            val newsflash = viewModel.newsflash
            if (adFlipper != null) {
                // Clearing first keeps a repeated delivery from stacking duplicate news items. The
                // flipper is restarted even when the list is empty.
                adFlipper.removeAllViews()
                if (newsflash?.data != null) {
                    for (bean in newsflash.data!!) {
                        addNewsView(adFlipper, bean)
                    }
                }
                adFlipper.startFlipping()
            }
            val dailyCoupon = viewModel.dailyCoupon
            // The strip is rebuilt only for a non-empty list. A null or empty coupon list leaves
            // the tabs from an earlier delivery in place.
            if (dailyCoupon != null && dailyCoupon.data != null && dailyCoupon.data!!.isNotEmpty()) {
                productLayout.removeAllViews()
                if (dailyCoupon.data != null) {
                    for (xxx in dailyCoupon.data!!) {
                        addProductTab(productLayout, xxx)
                    }
                }
            }
            val grid3Ad = viewModel.grid3Ad
            if (grid3Ad != null) {
                val data = grid3Ad.data
                // A null or empty URL leaves whatever page the web view already shows.
                if (!data?.url.isNullOrEmpty()) {
                    adWebView.loadUrl(data?.url)
                }
            }

            // The seven fixed images are reloaded on every home delivery; adImageN here pairs with
            // the click link set on adImageN in onActivityCreated.
            GlideManager.loadImage(
                activity!!,
                "https://img.alicdn.com/imgextra/i4/2053469401/O1CN01KloEMD2JJhyjOQId1_!!2053469401.gif",
                adImage1,
                GlideManager.adOptions
            )
            GlideManager.loadImage(
                activity!!,
                "https://img.alicdn.com/tfs/TB1eTBfjoY1gK0jSZFCXXcwqXXa-440-180.jpg",
                adImage2,
                GlideManager.adOptions
            )
            GlideManager.loadImage(
                activity!!,
                "https://img.alicdn.com/tfs/TB1D8UziRv0gK0jSZKbXXbK2FXa-440-180.jpg",
                adImage3,
                GlideManager.adOptions
            )
            GlideManager.loadImage(
                activity!!,
                "https://img.alicdn.com/tfs/TB10iuki5_1gK0jSZFqXXcpaXXa-440-180.jpg",
                adImage4,
                GlideManager.adOptions
            )
            GlideManager.loadImage(
                activity!!,
                "https://img.alicdn.com/tfs/TB1eAFbjoD1gK0jSZFGXXbd3FXa-440-180.jpg",
                adImage5,
                GlideManager.adOptions
            )
            GlideManager.loadImage(
                activity!!,
                "https://img.alicdn.com/tfs/TB1ToZziUT1gK0jSZFhXXaAtVXa-440-180.jpg",
                adImage6,
                GlideManager.adOptions
            )
            GlideManager.loadImage(
                activity!!,
                "https://img.alicdn.com/tfs/TB1hl7pjND1gK0jSZFsXXbldVXa-436-176.jpg",
                adImage7,
                GlideManager.adOptions
            )
        })
        // getProduct() may return null, and in that case no product observer is registered.
        viewModel.getProduct()?.observe(viewLifecycleOwner, Observer { list ->
            swipeRefresh?.isRefreshing = false

            // The page size is treated as 20. A 12-item page calls loadMoreEnd and stops paging,
            // while a full 20-item page allows another request. If that request returns an empty
            // page, the list then ends.
            if (list.size < 20) {
                productAdapter.loadMoreEnd()
            } else {
                productAdapter.loadMoreComplete()
            }
            // Page 1 replaces all rows, which covers both the first load and a refresh; any later
            // page is appended.
            if (page == 1) {
                productAdapter.setNewData(list)
            } else {
                productAdapter.addData(list)
            }
        })
        // Any message stops the refresh spinner, so a fetch that produces no product list still
        // ends the refresh.
        viewModel.getMessage().observe(viewLifecycleOwner, Observer {
            swipeRefresh?.isRefreshing = false
        })
        // The clipboard gets the content with each "<br>" turned into a newline, while
        // Constant.COPYCONTENT keeps the raw text. content and imgUrl are both asserted non-null.
        viewModel.getCopy().observe(viewLifecycleOwner, Observer { poster ->
            val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", poster.content!!.replace("<br>", "\n"))
            Constant.COPYCONTENT = poster.content!!
            cm.setPrimaryClip(mClipData)
            shareBottomFragment.setUrl(poster.imgUrl!!)
            shareBottomFragment.show(childFragmentManager, "")
        })
        // Both branches can run for one event: a detail opens DetailsActivity, and a non-empty
        // list then also opens TranslationActivity with the whole object. list is asserted
        // non-null.
        viewModel.getSearchEvent().observe(viewLifecycleOwner, Observer { transformation ->
            if (transformation != null) {
                if (transformation.detail != null) {
                    startActivity<DetailsActivity>(
                        "id" to transformation.detail!!.goodsId.toString()
                    )
                }
            }
            if (transformation?.list!!.isNotEmpty()) {
                startActivity<TranslationActivity>(
                    "list" to transformation
                )
            }
        })
        // Only the first character of isOpen is checked. "1" shows the popup and makes taoLayout
        // visible only when pic is null or empty, so "1" with pic "" shows both. "2" shows the
        // popup and always makes taoLayout visible. Any other value changes nothing.
        viewModel.getPushInfo().observe(viewLifecycleOwner, Observer { pushInfo ->
            if (pushInfo.isOpen.startsWith("1")) {
                adPopupWindow.initData(pushInfo.pic, pushInfo.jumpUrl, activity!!)
                if (pushInfo.pic.isNullOrEmpty()) {
                    taoLayout.visibility = View.VISIBLE
                } else {
                    taoLayout.visibility = View.GONE
                }
            }
            if (pushInfo.isOpen.startsWith("2")) {
                adPopupWindow.initData(pushInfo.pic, pushInfo.jumpUrl, activity!!)
                taoLayout.visibility = View.VISIBLE
            }
            if (pushInfo.isOpen.startsWith("1") || pushInfo.isOpen.startsWith("2")) {
                // The popup is centered over swipeRefresh.
                adPopupWindow.showAtLocation(swipeRefresh, Gravity.CENTER, 0, 0)
            }
        })
    }

    /**
     * A 1-based page number shared by the refresh listener, the load-more listener and the product
     * observer.
     */
    var page = 1

    /**
     * Ids without a branch are ignored. The web entries pass a title and a url, and the grid
     * shortcuts pass a title plus a fixed id or type to the listing activities.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNew -> startActivity<AuthActivity>(
                "title" to "天猫国际",
                "url" to "http://m.shop.example/page/home/nav.html?name=shopapp&nav=tmgj"
            )
            R.id.btnHot -> startActivity<WebToolBarActivity>(
                "title" to "每日半价",
                "url" to "http://m.shop.example/page/home/nav.html?name=shopapp&nav=mrbj"
            )
            R.id.btnBrand -> startActivity<WebToolBarActivity>(
                "title" to "折上折",
                "url" to "http://m.shop.example/page/home/nav.html?name=shopapp&nav=zsz"
            )
            R.id.baoyou -> startActivity<AuthActivity>(
                "title" to "天猫超市",
                "url" to "http://m.shop.example/page/home/nav.html?name=shopapp&nav=tmcs"
            )
            R.id.linearLayout11 -> {
                startActivity<NineActivity>("title" to "9.9包邮", "type" to 2)
            }
            R.id.linearLayout12 -> {
                startActivity<HomeGoodsActivity>("title" to "好券直播", "id" to 1)
            }
            R.id.linearLayout13 -> {
                startActivity<HomeGoodsActivity>("title" to "大额券", "id" to 2)
            }
            R.id.linearLayout14 -> {
                startActivity<HomeGoodsActivity>("title" to "高佣榜", "id" to 3)
            }
            R.id.linearLayout15 -> {
                startActivity<ProductListActivity>("title" to "淘抢购", "type" to 5)
            }
            R.id.linearLayout16 -> {
                startActivity<HomeGoodsActivity>("title" to "母婴主题", "id" to 5)
            }
            R.id.linearLayout17 -> {
                startActivity<HomeGoodsActivity>("title" to "品牌券", "id" to 4)
            }
            R.id.linearLayout18 -> {
                startActivity<HomeGoodsChildActivity>("title" to "有好货", "id" to 4092)
            }
            R.id.linearLayout19 -> {
                startActivity<HomeGoodsChildActivity>("title" to "潮流范", "id" to 4093)
            }
            R.id.linearLayout20 -> {
                startActivity<HomeGoodsChildActivity>("title" to "特惠", "id" to 4094)
            }
            R.id.btnCourse -> startActivity<WebToolBarActivity>(
                "title" to "品牌特卖",
                "url" to "http://m.shop.example/page/home/nav.html?name=shopapp&nav=pptm"
            )
            R.id.textView70 -> startActivity<WebToolBarActivity>(
                "title" to "今日疯抢",
                "url" to "http://m.shop.example/page/home/nav.html?name=shopapp&nav=jrfq"
            )
        }
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative while it collapses. An
     * offset of -120 disables pull-to-refresh, so the gesture only starts from the top.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        swipeRefresh.isEnabled = verticalOffset >= 0
    }

    override fun onResume() {
        super.onResume()
        // 开始自动翻页
        if (!adFlipper.isFlipping) {
            adFlipper.startFlipping()
        }
    }

    inner class WebApi {
        @JavascriptInterface
        fun startTaoBaoActivity(url: String) {
            startTaobao(url)
        }

        @JavascriptInterface
        fun startWebActivity(url: String) {
            startActivity<AuthActivity>(
                "url" to url
            )
        }
    }

    /**
     * Logged out of the app opens LoginActivity. When the Alibc login is active and authorize
     * equals 1, the link opens off the main thread. When the Alibc login is not active, the login
     * is shown first. When the Alibc login is active but authorize is not 1, AuthActivity opens
     * with the oauth login URL built from the stored token.
     */
    private fun startTaobao(url: String?) {
        val alibcLogin = AlibcLogin.getInstance()
        if (!DataTools.isLoggedOut()) {
            val authorize = SharePreferencesUtil.readInt("authorize")
            // getInstance() is called again here, although alibcLogin holds it already.
            if (AlibcLogin.getInstance() != null && AlibcLogin.getInstance().isLogin && authorize == 1) {
                doAsync {
                    openTaobao(url)
                }
                return
            }
            if (!alibcLogin.isLogin) {
                alibcLogin.showLogin(object : AlibcLoginCallback {
                    override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                        // The flag is read again at callback time, and here any nonzero value
                        // opens the link, not only 1. For example, authorize 2 opens the link
                        // after login, but on the outer path it would lead to AuthActivity.
                        val authorize = SharePreferencesUtil.readInt("authorize")
                        if (authorize == 0) {
                            startActivity<AuthActivity>(
                                "auth" to Constant.BASE_URL + "oauth/login?token=" + SharePreferencesUtil.readString("token")
                            )
                        } else {
                            doAsync {
                                openTaobao(url)
                            }
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        // A failed or cancelled Alibc login only shows a toast, and the link is
                        // not opened.
                        Toast.makeText(requireActivity(), "授权失败 ", Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                startActivity<AuthActivity>(
                    "auth" to Constant.BASE_URL + "oauth/login?token=" + SharePreferencesUtil.readString("token")
                )
            }
        } else {
            startActivity<LoginActivity>()
        }
    }

    /**
     * Auto open type lets the SDK choose how to open the link, and native-open failures fall back
     * to the H5 page. DemoTradeCallback receives the trade result.
     */
    private fun openTaobao(url: String?) {
        val showParams = AlibcShowParams()
        showParams.openType = OpenType.Auto
        showParams.backUrl = "alisdk://"
        showParams.nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpH5
        AlibcTrade.openByUrl(
            activity, "", url, null,
            null, null, showParams, null, null, DemoTradeCallback()
        )
    }

    /**
     * The view is inflated against the flipper for its layout params but not attached, then added
     * by hand. Clicking it opens DetailsActivity with jumpValue.
     */
    private fun addNewsView(
        viewFlipper: ViewFlipper,
        bean: HomeMainEntity.NewsflashBean.ListBean
    ): View {
        val textView =
            LayoutInflater.from(activity).inflate(R.layout.item_home_flipper_layout, viewFlipper, false)
        viewFlipper.addView(textView)
        val textView1 = textView.findViewById<TextView>(R.id.flipperText)
        val textView2 = textView.findViewById<TextView>(R.id.tagText)
        val imageView = textView.findViewById<ImageView>(R.id.goodsImage)

        // Text is cleared and then built with append, so a non-empty main label is drawn across
        // its whole length by HomeFlipperSpan and followed by a space and then mainText.
        textView1.text = ""
        if (bean.mainLabel != null && bean.mainLabel!!.isNotEmpty()) {
            val mstring = SpannableString(bean.mainLabel)
            mstring.setSpan(HomeFlipperSpan(activity, bean.mainLabel), 0, mstring.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView1.append(mstring)
            textView1.append(" ")
        }
        textView1.append(bean.mainText)

        textView2.text = ""
        // Each sub-label gets its own HomeFlipperTagSpan and two trailing spaces; a null subLabel
        // leaves the tag line empty.
        if (bean.subLabel != null) {
            for (s in bean.subLabel!!) {
                val mTagstring = SpannableString(s)
                mTagstring.setSpan(HomeFlipperTagSpan(activity, s), 0, mTagstring.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView2.append(mTagstring)
                textView2.append("  ")
            }
        }
        // bgImage is drawn in the item's image view using the shared GlideManager options.
        GlideManager.loadImage(activity!!, bean.bgImage, imageView, GlideManager.options)

        textView.setOnClickListener {
            startActivity<DetailsActivity>(
                "id" to bean.jumpValue
            )
        }
        return textView
    }

    var photoSize: Int = 0

    /**
     * Builds one tab per daily-coupon item and adds it to the strip; a click opens DetailsActivity
     * with goodsId as a string.
     */
    private fun addProductTab(
        linearLayout: LinearLayout,
        bean: HomeMainEntity.DailyCouponBean.DataBeanXXX
    ): View {
        var textView =
            LayoutInflater.from(activity).inflate(R.layout.item_home_product_layout, linearLayout, false)
        linearLayout.addView(textView)
        val title = textView.findViewById<TextView>(R.id.title)
        val tagText = textView.findViewById<TextView>(R.id.couponText)
        val couponReceiveText = textView.findViewById<TextView>(R.id.couponReceiveText)
        val priceText = textView.findViewById<TextView>(R.id.priceText)
        val orgPriceText = textView.findViewById<TextView>(R.id.orgPriceText)
        val imageView = textView.findViewById<ImageView>(R.id.imageView9)
        GlideManager.loadImage(
            activity!!,
            bean.goodsImage, imageView, GlideManager.options
        )
        title.text = bean.goodsTitle
        // couponReceiveText is shown as a count with a suffix.
        couponReceiveText.text = bean.couponReceiveText.toString() + "人已领"
        // The coupon tag joins the amount and a suffix, so couponMoney 5 gives "5元券". A zero
        // amount uses INVISIBLE, which keeps the tag's space in the layout, unlike GONE.
        tagText.text = bean.couponMoney.toString() + "元券"
        if (bean.couponMoney == 0) {
            tagText.visibility = View.INVISIBLE
        }
        // Both prices are prefixed with a full-width yen sign, and the original price is struck
        // through.
        priceText.text = "￥" + bean.floorPrice
        orgPriceText.text = "￥" + bean.goodsPrice
        orgPriceText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG //中间横线
        textView.setOnClickListener {
            startActivity<DetailsActivity>(
                "id" to bean.goodsId.toString()
            )
        }
        return textView
    }
}
