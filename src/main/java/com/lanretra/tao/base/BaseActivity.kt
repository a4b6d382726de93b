package com.lanretra.tao.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.lanretra.tao.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity : AppCompatActivity() {

    // 内容铺满整个窗口（延伸到状态栏下面）
    val STYLE_FULL_SCREEN = 1

    val statusBarHeight: Int
        get() = ImmersionBar.getStatusBarHeight(this)

    // 有 @Subscribe 方法的页面自动注册 EventBus
    private val hasSubscriber by lazy {
        javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 标题栏由各页面布局里的 Toolbar 提供
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // 默认布局只有一个 R.id.content 容器，页面调用 setContentView 时会被替换
        setContentView(R.layout.activity_base)
        if (hasSubscriber) {
            EventBus.getDefault().register(this)
        }
        initViews(savedInstanceState)
    }

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onDestroy() {
        super.onDestroy()
        if (hasSubscriber) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun setContentViewStyle(style: Int) {
        if (style == STYLE_FULL_SCREEN) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    fun hideActionBar() {
        supportActionBar?.hide()
    }

    fun setTransparentActionBar() {
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 沉浸式状态栏，titleBar 不为空时让它避开状态栏
     */
    fun initImmersionBar(titleBar: View?) {
        val immersionBar = ImmersionBar.with(this)
        titleBar?.let { immersionBar.titleBar(it) }
        immersionBar.init()
    }

    fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setToolBarTitle(title: String) {
        setTitle(title)
    }

    fun onHomeAsUpClick() {
        onBackPressed()
    }

    fun finishActivity() {
        finish()
    }

    open fun findCachedViewById(id: Int): View? = findViewById(id)

    open fun clearFindViewByIdCache() {
    }
}
