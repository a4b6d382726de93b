/*
 * Full-screen popup that shows one advertisement image with a close button over a dimmed backdrop,
 * and turns a tap on the image into a login, authorization or trade page. The constructor inflates
 * the layout and binds every view, so the getters work right after construction. initData must
 * then be called to load the image and attach the tap handler. On a tap, the app's own login state
 * is checked first, then the Alibc session and the stored "authorize" value, and only when these
 * pass is the url opened through AlibcTrade on a background thread. Both showAsDropDown overrides
 * shrink the height on Android N and later so the popup fills only the screen below the anchor.
 */
package app.loading;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.ali.auth.third.core.util.CommonUtils;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lanretra.tao.R;
import com.lanretra.tao.activity.AuthActivity;
import com.lanretra.tao.activity.LoginActivity;
import com.lanretra.tao.module.DemoTradeCallback;
import com.lanretra.tao.utils.Constant;
import com.lanretra.tao.utils.DataTools;
import com.lanretra.tao.utils.GlideManager;
import com.lanretra.tao.utils.SharePreferencesUtil;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AsyncKt;

public final class AdPopupWindow extends PopupWindow {
    /**
     * Used to inflate the layout, to load the image and to build the intents in the tap handler.
     */
    @NotNull
    public Context context;
    /**
     * Inflated pop_ad_layout root, installed as the content view by the constructor.
     */
    @NotNull
    public View rootView;

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context contextVar) {
        // Null is rejected here, so the field keeps its non-null guarantee; the other setters
        // follow the same rule.
        Intrinsics.checkParameterIsNotNull(contextVar, "<set-?>");
        this.context = contextVar;
    }

    /**
     * Bound to R.id.parentView in the constructor; this class reads it only through its getter.
     */
    @NotNull
    public View parentView;
    @NotNull
    public ImageView imageView;
    @NotNull
    public ImageButton imageButton;

    @NotNull
    public final View getParentView() {
        return this.parentView;
    }

    public final void setParentView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.parentView = view;
    }

    @NotNull
    public final View getRootView() {
        return this.rootView;
    }

    public final void setRootView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.rootView = view;
    }

    /**
     * Delegates to PopupWindow.isShowing and keeps no state of its own.
     */
    public final boolean isAdShowing(){
        return isShowing();
    }

    public AdPopupWindow(@NotNull Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        this.context = context;
        // Inflated with a null parent because the popup has no parent view group, so layout params
        // on the XML root are not applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_ad_layout, null);

        Intrinsics.checkExpressionValueIsNotNull(rootView, "LayoutInflater.from(mCon…pop_ad_layout, null\n    )");
        this.rootView = rootView;
        this.setContentView(this.rootView);
        // Matches the parent in both directions so the backdrop covers the window, unless
        // showAsDropDown later lowers the height.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Each lookup must find its id in pop_ad_layout; a missing view fails the intrinsic check
        // and aborts construction.
        View child = this.getContentView().findViewById(R.id.parentView);
        Intrinsics.checkExpressionValueIsNotNull(child, "contentView.findViewById(R.id.parentView)");
        this.parentView = child;
        child = this.getContentView().findViewById(R.id.imageView);
        Intrinsics.checkExpressionValueIsNotNull(child, "contentView.findViewById(R.id.imageView)");
        this.imageView = (ImageView) child;
        child = this.getContentView().findViewById(R.id.imageButton);
        Intrinsics.checkExpressionValueIsNotNull(child, "contentView.findViewById(R.id.imageButton)");
        this.imageButton = (ImageButton) child;
        // Focusable and outside-touchable together let the back key or a tap outside the content
        // dismiss the popup.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AdPopupWindow.this.dismiss();
            }
        };
        this.imageButton.setOnClickListener(dismissListener);
        // ARGB black with alpha 0x66 out of 0xFF, giving the translucent dimmed backdrop.
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Applies the flags above if the popup is already showing; before it is shown this has no
        // visible effect.
        this.update();
    }


    @Override
    public void showAsDropDown(@Nullable View anchor) {
        // Example: on a 1920-pixel-tall display with an anchor whose visible rect ends at 300, the
        // height becomes 1620, filling exactly the area below the anchor. Older versions keep the
        // MATCH_PARENT height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            if (anchor == null) {
                // A null anchor throws here on N and later; on older versions it is passed to the
                // superclass unchecked.
                Intrinsics.throwNpe();
            }

            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "anchor.resources");
            // Set before super.showAsDropDown so the new size applies on the first layout.
            this.setHeight(resources.getDisplayMetrics().heightPixels - rect.bottom);
        }

        super.showAsDropDown(anchor);
    }

    public final void setImageView(@NotNull ImageView view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.imageView = view;
    }

    @NotNull
    public final ImageView getImageView() {
        return this.imageView;
    }

    @NotNull
    public final ImageButton getImageButton() {
        return this.imageButton;
    }

    public final void setImageButton(@NotNull ImageButton button) {
        Intrinsics.checkParameterIsNotNull(button, "<set-?>");
        this.imageButton = button;
    }

    /**
     * data is the image source and url the page to open; url is captured by the tap handler and
     * used only when a trade page is opened.
     */
    public final void initData(@Nullable String data, @Nullable final String url, @NotNull final FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Null and empty data are treated alike and fall back to the bundled drawable bg_1111.
        boolean isEmpty = true;
        if (data != null) {
            if (data.length() != 0) {
                isEmpty = false;
            }
        }

        if (isEmpty) {
            GlideManager.INSTANCE.loadImage(this.context, Integer.valueOf(R.drawable.bg_1111), this.imageView, GlideManager.INSTANCE.getAdOptions());
        } else {
            GlideManager.INSTANCE.loadImage(this.context, data, this.imageView, GlideManager.INSTANCE.getAdOptions());
        }

        // Each call replaces any earlier click listener, so the latest url and activity are the
        // ones used.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Fetched before any checks and later asserted non-null, so a null instance throws
                // once the code reaches the session check below.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();

                DataTools.Companion companion = DataTools.Companion;
                // App login is checked first; when DataTools reports logged out, only
                // LoginActivity is started and the popup stays open.
                if (!companion.isLoggedOut()) {
                    SharePreferencesUtil preferences = SharePreferencesUtil.INSTANCE;
                    int authorize = preferences.readInt("authorize");

                    if (AlibcLogin.getInstance() != null) {
                        AlibcLogin currentLogin = AlibcLogin.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(currentLogin, "AlibcLogin.getInstance()");
                        // Fast path: an existing Alibc session and a stored authorize of 1 open
                        // the url at once; any other value falls through to the checks below.
                        if (currentLogin.isLogin() && authorize == 1) {
                            // doAsync runs openTrade off the main thread with the Anko context as
                            // receiver; the popup is dismissed right after scheduling, without
                            // waiting for the page to open.
                            AsyncKt.doAsync(AdPopupWindow.this, null, new Function1() {
                                @Override
                                public Object invoke(Object receiver) {
                                    this.openTrade((AnkoAsyncContext) receiver);
                                    return Unit.INSTANCE;
                                }

                                public final void openTrade(@NotNull AnkoAsyncContext<AdPopupWindow> asyncContext) {
                                    Intrinsics.checkParameterIsNotNull(asyncContext, "asyncContext");
                                    AlibcShowParams showParams = new AlibcShowParams();
                                    showParams.setOpenType(OpenType.Auto);
                                    showParams.setBackUrl("alisdk://");
                                    // AlibcNativeFailModeJumpH5 asks the SDK to fall back to an H5
                                    // page when opening in the native client fails.
                                    showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                    AlibcTrade.openByUrl(activity, "", url, null, null, null, showParams, null, null, new DemoTradeCallback());
                                }
                            });
                            // The return skips the branches below, so the url is not opened a
                            // second time.
                            AdPopupWindow.this.dismiss();
                            return;
                        }
                    }

                    Intrinsics.checkExpressionValueIsNotNull(alibcLogin, "alibcLogin");
                    // Reached with no Alibc session, or with a session but authorize not 1; the
                    // first case shows the Alibc login UI, the second goes straight to
                    // authorization.
                    if (!alibcLogin.isLogin()) {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onFailure(int code, @NotNull String msg) {
                                Intrinsics.checkParameterIsNotNull(msg, "msg");
                                // Login failure only shows a toast; the popup stays open and
                                // nothing is retried.
                                CommonUtils.toast("授权失败 ");
                            }

                            @Override
                            public void onSuccess(int loginResult, @Nullable String openId, @Nullable String userNick) {
                                // The authorize value is read afresh after login rather than
                                // reusing the earlier one; 0 sends the user to AuthActivity, every
                                // other value opens the url.
                                if (SharePreferencesUtil.INSTANCE.readInt("authorize") == 0) {
                                    Intent authIntent = new Intent(AdPopupWindow.this.getContext(), AuthActivity.class);
                                    SharePreferencesUtil tokenPreferences = SharePreferencesUtil.INSTANCE;
                                    // The auth extra is the server base URL followed by
                                    // oauth/login with the stored token as its query parameter.
                                    authIntent.putExtra("auth", Constant.Companion.getBASE_URL() + "oauth/login?token=" + tokenPreferences.readString("token"));
                                    activity.startActivity(authIntent);
                                } else {
                                    // Here this is the login callback, not the popup, so the Anko
                                    // context's receiver is the callback; openTrade ignores it and
                                    // uses the captured activity and url.
                                    AsyncKt.doAsync(this, null, new Function1() {
                                        @Override
                                        public Object invoke(Object receiver) {
                                            this.openTrade((AnkoAsyncContext) receiver);
                                            return Unit.INSTANCE;
                                        }

                                        public final void openTrade(@NotNull AnkoAsyncContext asyncContext) {
                                            Intrinsics.checkParameterIsNotNull(asyncContext, "asyncContext");
                                            AlibcShowParams showParams = new AlibcShowParams();
                                            showParams.setOpenType(OpenType.Auto);
                                            showParams.setBackUrl("alisdk://");
                                            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                            AlibcTrade.openByUrl(activity, "", url, null, null, null, showParams, null, null, new DemoTradeCallback());
                                        }
                                    });
                                    AdPopupWindow.this.dismiss();
                                }

                            }
                        });
                    } else {
                        // Alibc session present but authorize not 1: authorization is requested
                        // with the same token URL as the login-success branch, and the popup is
                        // not dismissed.
                        Intent authIntent = new Intent(AdPopupWindow.this.getContext(), AuthActivity.class);
                        SharePreferencesUtil tokenPreferences = SharePreferencesUtil.INSTANCE;
                        authIntent.putExtra("auth", Constant.Companion.getBASE_URL() + "oauth/login?token=" + tokenPreferences.readString("token"));
                        activity.startActivity(authIntent);
                    }
                } else {
                    Intent loginIntent = new Intent(AdPopupWindow.this.getContext(), LoginActivity.class);
                    activity.startActivity(loginIntent);
                }

            }
        });
    }

    @Override
    public void showAsDropDown(@NotNull View anchor, int xoff, int yoff) {
        // Unlike the one-argument override, this one rejects a null anchor on every platform
        // version before measuring.
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "anchor.resources");
            // Same height rule as the one-argument override; xoff and yoff do not affect the
            // height and only shift the position in super.showAsDropDown.
            this.setHeight(resources.getDisplayMetrics().heightPixels - rect.bottom);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }
}
