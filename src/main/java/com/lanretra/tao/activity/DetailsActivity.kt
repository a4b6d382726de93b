/*
 * Shows one product's detail page for the goods id passed in the "id" extra. initViews starts four
 * ViewModel loads, and observeViewModel turns each LiveData emission into views: title, prices,
 * banner, seller, first comment, description images and recommendations. A scroll listener drives
 * two things from scrollY: the white toolbar and status bar fade in over the first 255 pixels, and
 * the tab indicator follows whichever section has passed under the toolbar, while selecting a tab
 * smooth-scrolls to that section. The buy, share and shop buttons share one gate: app login, then
 * the Alibc login, then the stored "authorize" flag, routing to LoginActivity, the Alibc login
 * prompt or AuthActivity until all three pass. The product field is filled only by the result
 * observer, so buying waits for that emission.
 */
package com.lanretra.tao.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.event.AuthEvent
import app.loading.CopySpan
import app.loading.ResTextSpan
import app.loading.TagSpan

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.google.android.material.tabs.TabLayout
import com.lanretra.tao.R
import com.lanretra.tao.base.BaseActivity
import com.lanretra.tao.bean.Collect
import com.lanretra.tao.bean.DetailsEntity
import com.lanretra.tao.bean.Poster
import com.lanretra.tao.bean.ProductDetails
import com.lanretra.tao.bean.SimilarEntity
import com.lanretra.tao.fragment.ShareBottomFragment
import com.lanretra.tao.module.DemoTradeCallback
import com.lanretra.tao.module.RequestBodyUtils
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.DataTools
import com.lanretra.tao.utils.GlideImageLoader
import com.lanretra.tao.utils.GlideManager
import com.lanretra.tao.utils.SharePreferencesUtil
import com.lanretra.tao.viewmodels.ProductDetailsViewModel
import com.youth.banner.Banner

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

/**
 * Item taps on recommended or similar products start another DetailsActivity with the tapped goods
 * id.
 */
class DetailsActivity : BaseActivity() {
    /**
     * Theme colorPrimary, cached by initColorPrimary; 0 means not yet resolved.
     */
    private var colorPrimary = 0
    lateinit var viewModel: ProductDetailsViewModel
    /**
     * Pixel height of the action bar plus the status bar. It is subtracted from section tops so
     * that a section counts as reached when its top slides under the toolbar, not under the screen
     * edge.
     */
    private var toolbarHeight = 0
    /**
     * Created once in initViews and shown again for every poster emitted on viewModel.copy.
     */
    lateinit var shareBottomFragment: ShareBottomFragment
    /**
     * Set only by the result observer; buyProduct checks isInitialized before reading it.
     */
    private lateinit var product: ProductDetails
    /**
     * Goods id from the "id" extra, sent with every load, log and collect call.
     */
    lateinit var data: String
    /**
     * Seller shop address from the details emission. It stays null until then, and the shop button
     * does nothing while it is null.
     */
    private var shopUrl: String? = null
    /**
     * True once the tab indicator has been moved for lastTagIndex. It is cleared when the section
     * index changes, so each section moves the indicator only once.
     */
    private var content2NavigateFlagInnerLock = false
    /**
     * Set by every scroll callback and cleared by onTabSelected; refreshTabNavigation moves the
     * indicator only while it is true.
     */
    private var tagFlag = false
    /**
     * Set when the details emission has no rate or no comments, so showSectionsWithFade leaves
     * commentLayout hidden.
     */
    private var commentFlag = false
    /**
     * Set when the details emission has no seller, so showSectionsWithFade leaves shopLayout
     * hidden.
     */
    private var shopFlag = false
    /**
     * Section index from the previous scroll callback, 0 to 3, matching the tab positions.
     */
    private var lastTagIndex = 0


    /**
     * Resolves the theme attribute once, following references, and caches the color. A resolved
     * value of 0 is treated as unresolved and is looked up again on the next call.
     */
    private fun initColorPrimary() {
        if (colorPrimary == 0) {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            colorPrimary = typedValue.data
        }
    }

    /**
     * 改变actionbar颜色透明度
     *
     * @param alpha 透明度
     */
    private fun setActionBarAlpha(alpha: Int) {
        // Alpha 0 takes the fully transparent path instead of painting white at alpha 0.
        if (alpha == 0) {
            setAlphaColor()
            return
        }
        // Paints white with the given alpha, 0 to 255 as clamped by scrollByNestedScrollView; for
        // example, alpha 128 gives a half-transparent white toolbar. The window status bar is
        // tinted only when toolbarLayout exists, and only on API 21 and up, where statusBarColor
        // is available.
        if (findViewById<View?>(R.id.toolbarLayout) != null) {
            findViewById<ConstraintLayout>(R.id.toolbarLayout).setBackgroundColor(
                Color.argb(
                    alpha,
                    255,
                    255,
                    255
                )
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.argb(alpha, 255, 255, 255)
            }
        }
        // The separate statusBar view, if the layout has one, gets the same color so it matches
        // the toolbar.
        if (findViewById<View?>(R.id.statusBar) != null) {
            findViewById<View>(R.id.statusBar).setBackgroundColor(
                Color.argb(
                    alpha,
                    255,
                    255,
                    255
                )
            )
        }
    }


    /**
     * Clears toolbarLayout, the statusBar view and, on API 21 and up, the window status bar. Each
     * view is optional and is skipped when absent.
     */
    private fun setAlphaColor() {
        if (findViewById<View?>(R.id.toolbarLayout) != null) {
            findViewById<ConstraintLayout>(R.id.toolbarLayout).setBackgroundColor(Color.TRANSPARENT)
        }
        if (findViewById<View?>(R.id.statusBar) != null) {
            findViewById<View>(R.id.statusBar).setBackgroundColor(Color.TRANSPARENT)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }


    /**
     * Order matters: the layout is set before any findViewById, the ViewModel is created before
     * the loads, and observers are attached last. LiveData hands its latest value to an observer
     * when the observer becomes active, so results set before observeViewModel still reach it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_details)
        initImmersionBar(findViewById(R.id.toolbarLayout))
        initColorPrimary()
        setContentViewStyle(STYLE_FULL_SCREEN)
        hideActionBar()
        setTransparentActionBar()
        viewModel = ViewModelProviders.of(this).get(ProductDetailsViewModel::class.java)
        // For example, a 168 px action bar plus a 72 px status bar gives 240.
        toolbarHeight =
            resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) + statusBarHeight
        shareBottomFragment = ShareBottomFragment()
        // Tab positions 0 to 3 map to the banner, commentLayout, imagesLayout and todayLayout in
        // both the scroll and tab listeners. The tab listener is added only in initListeners, so
        // the automatic selection of the first added tab does not trigger a scroll.
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("商品")
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("评价")
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("详情")
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("推荐")
        )
        // The page requires the "id" extra; every request below is keyed by it.
        data = intent.getStringExtra("id")
        // Starts four independent requests. Description pictures and seller details take request
        // bodies (keys "id" and "itemNumId"), while product details and similar items take the id
        // directly. Each answers through its own LiveData in observeViewModel.
        viewModel.loadPicDetails(RequestBodyUtils.toRequestBody(mapOf("id" to data)))
        viewModel.loadProductDetails(this, true, data)
        viewModel.loadDetails(RequestBodyUtils.toRequestBody(mapOf("itemNumId" to data)))
        viewModel.loadProductSimilar(this, true, data)
        // Runs on every scroll change: it sets tagFlag, updates the toolbar alpha, then picks the
        // deepest section whose top has passed under the toolbar.
        findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener(object :
            ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                tagFlag = true
                scrollByNestedScrollView(findViewById(R.id.scrollView))
                val scrollY: Int = findViewById<NestedScrollView>(R.id.scrollView).scrollY
                // Sections are checked from the bottom upwards, so the first match is the deepest
                // one reached. For example, with toolbarHeight 240 and todayLayout.top 3000, any
                // scrollY of 2760 or more selects index 3; below commentLayout.top - 240 it falls
                // back to 0.
                when {
                    scrollY >= findViewById<LinearLayout>(R.id.todayLayout).top - toolbarHeight -> {
                        refreshTabNavigation(3)
                    }
                    scrollY >= findViewById<LinearLayout>(R.id.imagesLayout).top - toolbarHeight -> {
                        refreshTabNavigation(2)
                    }
                    scrollY >= findViewById<ConstraintLayout>(R.id.commentLayout).top - toolbarHeight -> {
                        refreshTabNavigation(1)
                    }
                    else -> {
                        refreshTabNavigation(0)
                    }
                }
            }
        })
        // The banner needs its image loader before the result observer calls setImages and start.
        findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
        observeViewModel()
        initListeners()
    }

    /**
     * Reloads product details after an auth event. The result observer then refills the page,
     * which is why it resets text and clears containers before filling them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthEvent) {
        viewModel.loadProductDetails(this, true, data)
    }

    /**
     * Fades the title in over 1500 ms on every product emission. The shop and comment sections
     * fade in only when the details observer has not flagged them. The flags take effect only if
     * details arrived first; otherwise the details observer hides the section itself afterwards.
     */
    private fun showSectionsWithFade() {
        val titleLayout = findViewById<ConstraintLayout>(R.id.titleLayout)
        titleLayout.visibility = View.VISIBLE
        titleLayout.alpha = 0f
        titleLayout.animate()
            .alpha(1f)
            .setDuration(1500)
            .withEndAction { titleLayout.visibility = View.VISIBLE }
            .start()

        if (!shopFlag){
            val shopLayout = findViewById<ConstraintLayout>(R.id.shopLayout)
            shopLayout.visibility = View.VISIBLE
            shopLayout.alpha = 0f
            shopLayout.animate()
                .alpha(1f)
                .setDuration(1500)
                .withEndAction { shopLayout.visibility = View.VISIBLE }
                .start()
        }

        if (!commentFlag){
            val commentLayout = findViewById<ConstraintLayout>(R.id.commentLayout)
            commentLayout.visibility = View.VISIBLE
            commentLayout.alpha = 0f
            commentLayout.animate()
                .alpha(1f)
                .setDuration(1500)
                .withEndAction { commentLayout.visibility = View.VISIBLE }
                .start()
        }
    }


    /**
     * Wires all buttons and the tab listener; called once from initViews, after the tabs exist.
     */
    private fun initListeners() {
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            buyProduct()
        }
        // Both buy controls go through buyProduct, which ignores taps until the product has
        // loaded.
        findViewById<View>(R.id.textView60).setOnClickListener { buyProduct() }

        // Logged-in users toggle collection through the ViewModel, and the new state comes back
        // via viewModel.collection, which sets the button's selected state. Logged-out users are
        // sent to LoginActivity.
        findViewById<TextView>(R.id.btn_favorite).setOnClickListener {
            if (!DataTools.isLoggedOut()) {
                viewModel.collect(this, true, data)
            } else {
                startActivity<LoginActivity>()
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        }
        // The share event is logged before the login checks, so it is counted even when the user
        // is redirected.
        findViewById<TextView>(R.id.btnShare).setOnClickListener {
            viewModel.logEvent(this, "share", data)
            val alibcLogin = AlibcLogin.getInstance()
            // Three-step gate shared with buyProduct and the shop link: app login, then the Alibc
            // login, then authorize == 1. ShareActivity opens with the goods id only when all
            // three pass.
            if (!DataTools.isLoggedOut()) {
                var authorize = SharePreferencesUtil.readInt("authorize")
                if (alibcLogin != null && alibcLogin.isLogin && authorize == 1) {
                    startActivity<ShareActivity>("goodsId" to data)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                } else if (!alibcLogin.isLogin) {
                    // When the Alibc session is not logged in, this shows its login prompt and
                    // decides what to open in the callback.
                    alibcLogin.showLogin(object : AlibcLoginCallback {
                        override fun onFailure(code: Int, msg: String) {
                            val toast = Toast.makeText(this@DetailsActivity, "授权失败 ", Toast.LENGTH_SHORT)
                            toast.show()
                        }

                        // Reads authorize again at callback time instead of using the value read
                        // before the prompt. A value of 0 sends the user to AuthActivity; any
                        // other value opens ShareActivity.
                        override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                            authorize = SharePreferencesUtil.readInt("authorize")
                            if (authorize == 0) {
                                val token = SharePreferencesUtil.readString("token")
                                // The authorization page URL is BASE_URL plus the oauth login
                                // path, with the stored token as a query parameter; it is passed
                                // under the "auth" extra.
                                val url = Constant.BASE_URL + "oauth/login?token=" + token
                                startActivity<AuthActivity>("auth" to url)
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                            } else {
                                startActivity<ShareActivity>("goodsId" to data)
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                            }
                        }
                    })
                } else {
                    // Alibc is logged in but authorize is not 1, so the user goes straight to the
                    // authorization page.
                    val token = SharePreferencesUtil.readString("token")
                    val url = Constant.BASE_URL + "oauth/login?token=" + token
                    startActivity<AuthActivity>("auth" to url)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            } else {
                startActivity<LoginActivity>()
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        }
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onHomeAsUpClick() }
        // Opens AuthActivity with a web comment-list address carrying the goods id, under the
        // "url" extra rather than "auth".
        findViewById<TextView>(R.id.textView87).setOnClickListener {
            startActivity<AuthActivity>("url" to "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=$data")
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }

        // Does nothing until the details emission has set shopUrl.
        findViewById<TextView>(R.id.textView82).setOnClickListener {
            if (shopUrl != null) {
                val alibcLogin = AlibcLogin.getInstance()
                if (!DataTools.isLoggedOut()) {
                    var authorize = SharePreferencesUtil.readInt("authorize")
                    if (alibcLogin != null && alibcLogin.isLogin && authorize == 1) {
                        startActivity<AuthActivity>("url" to "http:$shopUrl")
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    } else if (!alibcLogin.isLogin) {
                        alibcLogin.showLogin(object : AlibcLoginCallback {
                            override fun onFailure(code: Int, msg: String) {
                                val toast = Toast.makeText(this@DetailsActivity, "授权失败 ", Toast.LENGTH_SHORT)
                                toast.show()
                            }

                            // Same callback rule as the share flow; an authorized user lands in
                            // WebActivity with the shop URL.
                            override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                                authorize = SharePreferencesUtil.readInt("authorize")
                                if (authorize == 0) {
                                    val token = SharePreferencesUtil.readString("token")
                                    val url = Constant.BASE_URL + "oauth/login?token=" + token
                                    startActivity<AuthActivity>("auth" to url)
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                } else {
                                    startActivity<WebActivity>("url" to "http:$shopUrl")
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                }
                            }
                        })
                    } else {
                        val token = SharePreferencesUtil.readString("token")
                        val url = Constant.BASE_URL + "oauth/login?token=" + token
                        startActivity<AuthActivity>("auth" to url)
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    }
                } else {
                    startActivity<LoginActivity>()
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        }


        // Clears tagFlag so refreshTabNavigation does not move the indicator until the next scroll
        // callback sets it again. Tab 0 scrolls to the banner top without the toolbar offset. The
        // other tabs use the same top - toolbarHeight positions the scroll listener compares
        // against, so landing on a section keeps the matching tab highlighted.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tagFlag = false
                when (tab?.position) {
                    0 -> {
                        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(
                            0,
                            findViewById<Banner>(R.id.banner).top
                        )
                    }
                    1 -> findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(
                        0,
                        findViewById<ConstraintLayout>(R.id.commentLayout).top - toolbarHeight
                    )
                    2 -> findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.imagesLayout).top - toolbarHeight
                    )
                    3 -> findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(
                        0,
                        findViewById<LinearLayout>(R.id.todayLayout).top - toolbarHeight
                    )
                }
            }

            // Reselecting the current tab does not scroll back to its section.
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Opens the product purchase link after the same three-step gate as sharing.
     */
    private fun buyProduct() {
        // Taps before the result observer has set product are ignored.
        if (!::product.isInitialized) return
        viewModel.logEvent(this, "getCoupon", data)
        val alibcLogin = AlibcLogin.getInstance()

        if (!DataTools.isLoggedOut()) {
            var authorize = SharePreferencesUtil.readInt("authorize")
            if (alibcLogin != null && alibcLogin.isLogin && authorize == 1) {
                // With no coupon, the plain goods link is used. For example, couponMoney 5 picks
                // couponLink, while couponMoney 0 picks goodsLink.
                val url = if (product.couponMoney == 0) product.goodsLink else product.couponLink
                // openByUrl runs on an Anko background thread with OpenType.Auto, a back URL, and
                // AlibcNativeFailModeJumpH5 as the native-open failure mode, and it reports
                // through DemoTradeCallback.
                doAsync {
                    val showParams = AlibcShowParams()
                    showParams.setOpenType(OpenType.Auto)
                    showParams.setBackUrl("alisdk://")
                    showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5)
                    // 演示已授权用户身份打开商详
                    AlibcTrade.openByUrl(
                        this@DetailsActivity, "", url, null,
                        null, null, showParams, null, null, DemoTradeCallback()
                    )
                }
            } else if (!alibcLogin.isLogin) {
                // Login prompt path: on success authorize is re-read, and 0 leads to AuthActivity
                // instead of the purchase link.
                alibcLogin.showLogin(object : AlibcLoginCallback {
                    override fun onFailure(code: Int, msg: String) {
                        val toast = Toast.makeText(this@DetailsActivity, "授权失败 ", Toast.LENGTH_SHORT)
                        toast.show()
                    }

                    override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                        authorize = SharePreferencesUtil.readInt("authorize")
                        if (authorize == 0) {
                            val token = SharePreferencesUtil.readString("token")
                            val url = Constant.BASE_URL + "oauth/login?token=" + token
                            startActivity<AuthActivity>("auth" to url)
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        } else {
                            // Same link choice as above, made again here because this runs later,
                            // inside the login callback.
                            val url = if (product.couponMoney == 0) product.goodsLink else product.couponLink
                            doAsync {
                                val showParams = AlibcShowParams()
                                showParams.setOpenType(OpenType.Auto)
                                showParams.setBackUrl("alisdk://")
                                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5)
                                // 演示已授权用户身份打开商详
                                AlibcTrade.openByUrl(
                                    this@DetailsActivity, "", url, null,
                                    null, null, showParams, null, null, DemoTradeCallback()
                                )
                            }
                        }
                    }
                })
            } else {
                // Alibc is logged in but authorize is not 1, so the authorization page opens
                // instead of the purchase link.
                val token = SharePreferencesUtil.readString("token")
                val url = Constant.BASE_URL + "oauth/login?token=" + token
                startActivity<AuthActivity>("auth" to url)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        } else {
            // Users not logged in to the app go to LoginActivity before any Alibc check.
            startActivity<LoginActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }


    /**
     * Registers observers for details, result, similarList, error, copy and collection, with this
     * activity as lifecycle owner. picResult is registered later, from inside the result observer.
     */
    private fun observeViewModel() {
        // Seller details: fills the keyword tags, the first comment and the shop block, or hides
        // the comment and shop sections and flags them for showSectionsWithFade.
        viewModel.details.observe(this, object : Observer<DetailsEntity.DataBean> {
            override fun onChanged(bean: DetailsEntity.DataBean) {
                val rate = bean.rate
                if (rate != null) {
                    if (rate.keywords != null) {
                        findViewById<TextView>(R.id.tagView).visibility = View.VISIBLE
                        // The text is cleared before appending so that a repeated emission does
                        // not duplicate tags.
                        findViewById<TextView>(R.id.tagView).text = ""
                        // Shows at most seven keywords. Each tag is the word followed directly by
                        // its count, so the word "fast" with count 12 gives "fast12"; it is drawn
                        // through TagSpan and followed by a space.
                        val size = if (rate.keywords!!.size > 7) 7 else rate.keywords!!.size
                        for (i in 0 until size) {
                            val tag = rate.keywords!![i].word + rate.keywords!![i].count + ""
                            val tagSend = SpannableString(tag)
                            val imageSpan = TagSpan(this@DetailsActivity, tag)
                            tagSend.setSpan(imageSpan, 0, tagSend.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            findViewById<TextView>(R.id.tagView).append(tagSend)
                            findViewById<TextView>(R.id.tagView).append(" ")
                        }
                    }
                    // Only the first comment is shown.
                    if (rate.rateList != null && rate.rateList!!.isNotEmpty()) {
                        var item: DetailsEntity.DataBean.RateBean.RateListBean = rate.rateList!![0]
                        findViewById<TextView>(R.id.usernameText).text = item.userName
                        findViewById<TextView>(R.id.contentText).text = item.content
                        // The comment's first image gets an "http:" prefix; a comment without
                        // images hides imageView13.
                        if (item.images != null && item.images!!.isNotEmpty()){
                            //添加 http: 前缀
                            GlideManager.loadImage(this@DetailsActivity,"http:"+item.images!![0],findViewById<ImageView>(R.id.imageView13),GlideManager.goodsOptions)
                        } else {
                            findViewById<ImageView>(R.id.imageView13).visibility = View.GONE
                        }
                    } else {
                        // Rate data is present but has no comments, so the comment section is
                        // hidden and flagged.
                        commentFlag = true
                        findViewById<ConstraintLayout>(R.id.commentLayout).visibility = View.GONE
                    }
                } else {
                    // No rate data at all: the comment section is hidden and flagged the same way.
                    commentFlag = true
                    findViewById<ConstraintLayout>(R.id.commentLayout).visibility = View.GONE
                }

                // No seller: the shop section is hidden and flagged; otherwise it is filled below.
                if (bean.seller == null){
                    shopFlag = true
                    findViewById<ConstraintLayout>(R.id.shopLayout).visibility = View.GONE
                }

                bean.seller?.let {
                    findViewById<TextView>(R.id.shopName).text = it.shopName
                    shopUrl = it.taoShopUrl
                    val url: String = if (it.shopIcon!!.contains("http:") or it.shopIcon!!.contains("https:")) {
                        it.shopIcon!!
                    } else {
                        "http:" + it.shopIcon!!
                    }
                    GlideManager.loadImage(this@DetailsActivity, url, findViewById(R.id.shopIcon), GlideManager.options)
                    // Adds one service row per seller evaluate, appended to serviceLayout.
                    it.evaluates!!.forEach { evaluate ->
                        addServiceItem(findViewById(R.id.serviceLayout), evaluate.title, evaluate.score, evaluate.levelText)
                    }
                }
            }
        })
        // Product details: stores product, fills the title, prices, coupon block, description,
        // banner and today recommendations, starts observing pictures once, then fades the
        // sections in.
        viewModel.result.observe(this, object : Observer<ProductDetails> {
            override fun onChanged(productDetails: ProductDetails) {
                product = productDetails
                // Reset before appending so that reloads after an AuthEvent do not repeat the
                // label and title.
                findViewById<TextView>(R.id.titleText).text = ""
                // isTmall 0 selects the first label and any other value the second. The label is
                // drawn by ResTextSpan, followed by two spaces and the original title.
                val tag = if (productDetails.isTmall == 0) "淘宝" else "天猫"
                val tagSend = SpannableString(tag)
                val imageSpan = ResTextSpan(this@DetailsActivity, tag)
                tagSend.setSpan(
                    imageSpan, 0, tagSend.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                findViewById<TextView>(R.id.titleText).append(tagSend)
                findViewById<TextView>(R.id.titleText).append("  ")
                findViewById<TextView>(R.id.titleText).append(productDetails.originalTitle)
                findViewById<TextView>(R.id.price).text = "券后价 ￥${productDetails.floorPrice}"
                findViewById<TextView>(R.id.org_price).text = if (productDetails.isTmall == 0) {
                    "淘宝价 ￥${productDetails.goodsPrice}"
                } else {
                    "天猫价 ￥${productDetails.goodsPrice}"
                }
                findViewById<TextView>(R.id.textView81).text = if (productDetails.isTmall == 0) {
                    "淘宝"
                } else {
                    "天猫" + "TMALL"
                }
                // The original-price line stays INVISIBLE, keeping its space, when there is no
                // coupon.
                findViewById<TextView>(R.id.org_price).visibility =
                    if (productDetails.couponMoney == 0) View.INVISIBLE else View.VISIBLE

                // Zero coupon: both buy buttons switch to the plain buy label, and the coupon
                // block linearLayout4 is removed from layout.
                if (productDetails.couponMoney == 0) {
                    findViewById<TextView>(R.id.textView85).text = "立即购买"
                    findViewById<TextView>(R.id.btnConfirm).text = "立即购买"
                    findViewById<ConstraintLayout>(R.id.linearLayout4).visibility = View.GONE
                }

                findViewById<TextView>(R.id.couponText).text = productDetails.couponMoney.toString()
                findViewById<TextView>(R.id.coupon_end_time).text = productDetails.couponEndTime.toString()
                findViewById<TextView>(R.id.btnShare).text = "分享赚￥${productDetails.tkValue}"
                findViewById<TextView>(R.id.sale_num).text = "月销${productDetails.monthOrder}件"
                // A null or empty description hides the text; otherwise the description is
                // followed by a tappable copy label.
                if (productDetails.goodsDesc.isNullOrEmpty()){
                    findViewById<TextView>(R.id.resonance_text).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.resonance_text).text = productDetails.goodsDesc
                    findViewById<TextView>(R.id.resonance_text).append(" ")
                    val tagCopy = "复制文本"
                    val tagSendCopy = SpannableString(tagCopy)
                    // Copies the description with each "<br>" turned into a newline, while
                    // Constant.COPYCONTENT keeps the unconverted text.
                    val imageSpanCopy: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText(
                                "Label", productDetails.goodsDesc!!
                                    .replace("<br>", "\n")
                            )
                            Constant.COPYCONTENT = productDetails.goodsDesc!!
                            cmb.setPrimaryClip(mClipData)
                            Toast.makeText(
                                this@DetailsActivity, "复制成功",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // The label carries two spans over the same range: the ClickableSpan handles
                    // taps, and CopySpan is applied alongside it.
                    tagSendCopy.setSpan(
                        imageSpanCopy, 0, tagSendCopy.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val copySpan = CopySpan(this@DetailsActivity, tagCopy)
                    tagSendCopy.setSpan(
                        copySpan, 0, tagSendCopy.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.resonance_text).append(tagSendCopy)
                    // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without
                    // it the copy label would not respond.
                    findViewById<TextView>(R.id.resonance_text).movementMethod = LinkMovementMethod.getInstance()
                }
                findViewById<TextView>(R.id.btn_favorite).isSelected = productDetails.isCollect == 1
                val imageList = productDetails.goodsImgList
                // The banner cycles through goodsImgList every 3500 ms.
                findViewById<Banner>(R.id.banner).setImages(imageList)
                findViewById<Banner>(R.id.banner).setDelayTime(3500)
                findViewById<Banner>(R.id.banner).start()
                // todayRecommentList must be non-null. Up to four items are shown, and the grid is
                // cleared first so a reload does not add duplicates; an empty list leaves the grid
                // as it was.
                val todayRecommentList = productDetails.todayRecommentList!!
                if (todayRecommentList.isNotEmpty()) {
                    val size = if (todayRecommentList.size > 4) 4 else todayRecommentList.size
                    findViewById<GridLayout>(R.id.todayProductLayout).removeAllViews()
                    for (i in 0 until size) {
                        addTodayProductItem(
                            findViewById<GridLayout>(R.id.todayProductLayout),
                            todayRecommentList[i]
                        )
                    }
                }
                // The pictures observer is attached only once, even when result emits again, so a
                // second observer never adds the description images twice. Image URLs come from
                // extractPicUrls over pcDescContent, and both data and pcDescContent must be
                // non-null.
                if (!viewModel.picResult.hasObservers()) viewModel.picResult.observe(this@DetailsActivity, Observer {
                    extractPicUrls(it.data!!.pcDescContent!!).forEach { pic ->
                        addPicItem(findViewById<LinearLayout>(R.id.image_layout), pic)
                    }
                })
                showSectionsWithFade()

            }
        })

        // Similar items: a non-empty list replaces the product row's contents, while an empty one
        // hides the whole similarLayout.
        viewModel.similarList.observe(this, object : Observer<List<SimilarEntity>> {
            override fun onChanged(similarEntities: List<SimilarEntity>) {
                if (similarEntities.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.productLayout).removeAllViews()
                    similarEntities.forEach {
                        addProductItem(findViewById(R.id.productLayout), it)
                    }
                } else {
                    findViewById<LinearLayout>(R.id.similarLayout).visibility = View.GONE
                }
            }
        })

        // Every error string from the ViewModel is shown as a short toast.
        viewModel.error.observe(this, object : Observer<String> {
            override fun onChanged(s: String) {
                val toast = Toast.makeText(this@DetailsActivity, s, Toast.LENGTH_SHORT)
                toast.show()
            }
        })

        // Poster: copies its content to the clipboard with "<br>" turned into newlines, keeps the
        // raw text in Constant.COPYCONTENT, then shows the share sheet with the poster image URL.
        // content and imgUrl must be non-null.
        viewModel.copy.observe(this, object : Observer<Poster> {
            override fun onChanged(poster: Poster) {
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                var mClipData = ClipData.newPlainText(
                    "Label", poster.content!!
                        .replace("<br>", "\n")
                )
                Constant.COPYCONTENT = poster.content!!
                cmb.setPrimaryClip(mClipData)
                shareBottomFragment.setUrl(poster.imgUrl!!)
                shareBottomFragment.show(supportFragmentManager, "")
            }
        })

        // Mirrors the server's collected flag, where 1 means selected, onto the favorite button.
        viewModel.collection.observe(this, object : Observer<Collect> {
            override fun onChanged(collect: Collect) {
                findViewById<TextView>(R.id.btn_favorite).isSelected = collect.isCollected == 1
            }
        })
    }

    /**
     * Inflates one recommendation card with attachToRoot set to false and then adds it, so the
     * grid's layout params apply. A zero coupon makes the coupon text INVISIBLE so the card keeps
     * its shape, and isTmall picks the price label. Tapping starts another DetailsActivity with
     * the goods id as the "id" extra that initViews reads. The shown callers do not use the
     * returned view.
     */
    private fun addTodayProductItem(
        parent: GridLayout,
        bean: ProductDetails.TodayRecommentListBean
    ): View? {
        val view = LayoutInflater.from(this).inflate(
            R.layout.item_details_today_product_layout,
            parent,
            false
        )
        parent.addView(view)
        val title = view.findViewById<TextView>(R.id.title)
        val couponText = view.findViewById<TextView>(R.id.couponText)
        val priceText = view.findViewById<TextView>(R.id.priceText)
        val orgPriceText = view.findViewById<TextView>(R.id.orgPriceText)
        val saleNumText = view.findViewById<TextView>(R.id.saleNumText)
        val imageView9 = view.findViewById<ImageView>(R.id.imageView9)
        GlideManager.loadImage(this, bean.goodsImage, imageView9, GlideManager.options)
        title.text = bean.goodsTitle
        couponText.text = bean.couponMoney.toString() + "元券"
        if (bean.couponMoney == 0) couponText.visibility = View.INVISIBLE
        priceText.text = "券后价：￥" + bean.floorPrice
        orgPriceText.text = if (bean.isTmall == 0) {
            "淘宝价 ￥" + bean.goodsPrice
        } else {
            "天猫价 ￥" + bean.goodsPrice
        }
        saleNumText.text = "已售" + bean.monthSales.toString()
        view.setOnClickListener {
            startActivity<DetailsActivity>("id" to bean.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        return view
    }

    /**
     * Same card pattern for similar items, with only the title, coupon, after-coupon price and
     * image.
     */
    private fun addProductItem(parent: LinearLayout, bean: SimilarEntity): View? {
        val view = LayoutInflater.from(this).inflate(R.layout.item_details_product_layout, parent, false)
        parent.addView(view)
        val title = view.findViewById<TextView>(R.id.title)
        val couponText = view.findViewById<TextView>(R.id.couponText)
        val priceText = view.findViewById<TextView>(R.id.priceText)
        val imageView9 = view.findViewById<ImageView>(R.id.imageView9)
        GlideManager.loadImage(this, bean.goodsImage, imageView9, GlideManager.options)
        title.text = bean.goodsTitle
        couponText.text = bean.couponMoney.toString() + "元券"
        if (bean.couponMoney == 0) couponText.visibility = View.INVISIBLE
        priceText.text = "券后价：￥" + bean.floorPrice
        view.setOnClickListener {
            startActivity<DetailsActivity>("id" to bean.goodsId.toString())
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        return view
    }


    /**
     * Adds one service row: the name followed by a full-width colon, the score, and the level
     * text.
     */
    private fun addServiceItem(parent: GridLayout, name: String?, score: String?, levelText: String?): View? {
        val view = LayoutInflater.from(this).inflate(R.layout.service_span, parent, false)
        parent.addView(view)
        view.findViewById<TextView>(R.id.nameText).text = "$name："
        view.findViewById<TextView>(R.id.scoreText).text = score
        view.findViewById<TextView>(R.id.textView76).text = levelText
        return view
    }

    /**
     * Adds one description image row and loads url into it with GlideManager.options.
     */
    private fun addPicItem(parent: LinearLayout, url: String): View? {
        val view = LayoutInflater.from(this).inflate(R.layout.item_pics, parent, false)
        parent.addView(view)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        GlideManager.loadImage(this, url, imageView, GlideManager.options)
        return view
    }

    private fun extractPicUrls(html: String): ArrayList<String> {
        val result = java.util.ArrayList<String>()
        // The leading lazy .*? lets each find skip ahead to the next src=", and group 1 stops at
        // the first closing quote.
        val p: Pattern = Pattern.compile(".*?src=\"(.*?)\".*?")
        val m: Matcher = p.matcher(html)
        while (m.find()) {
            var url: String = m.group(1)
            if (url.indexOf("https", 0, false) == -1) {
                url = "https:$url"
            }
            if (!url.contains(".gif")) {
                result.add(url)
            }
        }
        return result
    }

    /**
     * Moves the tab indicator at most once per section change, and only while tagFlag is set. For
     * example, scrolling within section 2 calls this repeatedly with 2: the first call moves the
     * indicator and sets the lock, and later calls do nothing until the index changes.
     * setScrollPosition only moves the indicator, so onTabSelected does not fire and no smooth
     * scroll starts.
     */
    private fun refreshTabNavigation(tagIndex: Int) {
        if (lastTagIndex != tagIndex) {
            content2NavigateFlagInnerLock = false
        }
        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true
            if (tagFlag) {
                findViewById<TabLayout>(R.id.tabLayout).setScrollPosition(tagIndex, 0f, true)
            }
        }
        lastTagIndex = tagIndex
    }

    /**
     * Maps scrollY to toolbar alpha, clamped to 0..255. For example, scrollY 100 gives alpha 100,
     * 400 gives 255 (opaque), and 0 takes the transparent path.
     */
    private fun scrollByNestedScrollView(mNestedScrollView: NestedScrollView) {
        //当前滑动像素大于255时，toolbar为完全不透明，小于255时，则渐渐透明
        var alpha = mNestedScrollView.scrollY
        if (alpha > 255) {
            alpha = 255
        }
        alpha = if (alpha < 0) 0 else alpha
        //渐变将255的值分发到0～255中
        setActionBarAlpha(alpha)
    }
}
