package com.lanretra.tao

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDexApplication
import app.event.TextHolder
import app.util.LoaderHolder
import com.ali.auth.third.ui.LoginActivity
import com.ali.auth.third.ui.LoginWebViewActivity
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.lanretra.tao.activity.SplashActivity
import com.lanretra.tao.activity.WelcomeActivity
import com.lanretra.tao.module.RetrofitManager
import com.lanretra.tao.utils.Constant
import com.lanretra.tao.utils.SharePreferencesUtil
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class CouponApplication : MultiDexApplication()  {
    private var mActivity: Activity? = null
    override fun onCreate() {
        super.onCreate()
        instance = this
        //初始化litepal
        LitePal.initialize(this)
        Beta.autoInit = true
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)

        LoaderHolder.INSTANCE.setLoader(ImageLoader)
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        PlatformConfig.setWeixin(Constant.APPKEY_WEIXIN, Constant.APPSECRET_WEIXIN)
        PlatformConfig.setQQZone(Constant.APPID_QQ, Constant.APPKEY_QQ)
        XGPushConfig.enableDebug(this, false)
        //注册信信
        XGPushManager.registerPush(this, PushCallback())
        XGPushConfig.setMiPushAppId(applicationContext, "YOUR_MIPUSH_APP_ID")
        XGPushConfig.setMiPushAppKey(applicationContext, "YOUR_MIPUSH_APP_KEY")
        XGPushConfig.enableOtherPush(applicationContext, true)
        val initCallback = TradeInitCallback()
        AlibcTradeSDK.asyncInit(this, initCallback)
        //获取pid
        SharePreferencesUtil.readString("pid")
        AlibcTradeSDK.setTaokeParams(null)
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // number of started activities; 1 means the app is in the foreground
            private var startedCount: Int = 0

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                mActivity = activity
            }

            override fun onActivityStarted(activity: Activity?) {
                startedCount++
            }

            override fun onActivityResumed(activity: Activity?) {
                if (startedCount == 1 && activity !is LoginActivity && activity !is LoginWebViewActivity) {
                    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    try {
                        val item = manager.primaryClip.getItemAt(0)
                        clipboardText = item.text.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        clipboardText = null
                    }

                    if (activity !is SplashActivity && activity !is WelcomeActivity) {
                        if (!clipboardText.isNullOrEmpty() && Constant.COPYCONTENT.replace("<br>", "\n") != clipboardText) {
                            EventBus.getDefault().post(TextHolder(clipboardText))
                            val retrofitManager = RetrofitManager
                            retrofitManager.conversion(ConversionObserver(activity, manager, activity as FragmentActivity, false), clipboardText)
                        }
                    }
                }
            }

            override fun onActivityPaused(activity: Activity?) {

            }

            override fun onActivityStopped(activity: Activity?) {
                startedCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

            }

            override fun onActivityDestroyed(activity: Activity?) {

            }
        })
    }

    fun getCurrentActivity(): Activity {
        return mActivity!!
    }


    companion object {
        var instance: CouponApplication? = null
        /*
         *暂存粘贴板内容
         */
        var clipboardText: String? = null
    }
}
