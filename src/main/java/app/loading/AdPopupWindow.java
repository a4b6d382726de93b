package app.loading;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lanretra.tao.utils.DataTools;
import com.lanretra.tao.utils.GlideManager;
import com.lanretra.tao.utils.SharePreferencesUtil;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import f.l2.t.i0;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m.c.a.v;

@Metadata(
        bv = {1, 0, 3},
        d1 = {
                "\u0000N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003¢\u0006\u0002\u0010\u0004J\"\u0010\u001d\u001a\u00020\u001e2\b\u0010\u001f\u001a\u0004\u0018\u00010 2\b\u0010!\u001a\u0004\u0018\u00010 2\u0006\u0010\"\u001a\u00020#J\u0006\u0010$\u001a\u00020%J \u0010&\u001a\u00020\u001e2\u0006\u0010'\u001a\u00020\u00152\u0006\u0010(\u001a\u00020)2\u0006\u0010*\u001a\u00020)H\u0016J\u0012\u0010&\u001a\u00020\u001e2\b\u0010'\u001a\u0004\u0018\u00010\u0015H\u0016R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001a\u0010\u000b\u001a\u00020\fX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001a\u0010\u0002\u001a\u00020\u0003X\u0080\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0004R\u001a\u0010\u0014\u001a\u00020\u0015X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u001a\u0010\u001a\u001a\u00020\u0015X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u001b\u0010\u0017\"\u0004\b\u001c\u0010\u0019¨\u0006+"},
        d2 = {
                "Lcom/lanretra/tao/view/AdPopuwindow;",
                "Landroid/widget/PopupWindow;",
                "mContext",
                "Landroid/content/Context;",
                "(Landroid/content/Context;)V",
                "imageButton",
                "Landroid/widget/ImageButton;",
                "getImageButton",
                "()Landroid/widget/ImageButton;",
                "setImageButton",
                "(Landroid/widget/ImageButton;)V",
                "imageView",
                "Landroid/widget/ImageView;",
                "getImageView",
                "()Landroid/widget/ImageView;",
                "setImageView",
                "(Landroid/widget/ImageView;)V",
                "getMContext$app_xiaomiRelease",
                "()Landroid/content/Context;",
                "setMContext$app_xiaomiRelease",
                "parentView",
                "Landroid/view/View;",
                "getParentView",
                "()Landroid/view/View;",
                "setParentView",
                "(Landroid/view/View;)V",
                "popWindow",
                "getPopWindow",
                "setPopWindow",
                "initData",
                "",
                "data",
                "",
                "url",
                "activity",
                "Landroidx/fragment/app/FragmentActivity;",
                "isShow",
                "",
                "showAsDropDown",
                "anchor",
                "xoff",
                "",
                "yoff",
                "app_xiaomiRelease"
        },
        k = 1,
        mv = {1, 1, 13}
)
public final class AdPopupWindow extends PopupWindow {
    @NotNull
    public Context context;
    @NotNull
    public View rootView;

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context contextVar) {
        i0.f(contextVar, "<set-?>");
        this.context = contextVar;
    }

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
        i0.f(view, "<set-?>");
        this.parentView = view;
    }

    @NotNull
    public final View getRootView() {
        return this.rootView;
    }

    public final void setRootView(@NotNull View view) {
        i0.f(view, "<set-?>");
        this.rootView = view;
    }

    public final boolean isAdShowing(){
        return isShowing();
    }

    public AdPopupWindow(@NotNull Context context) {
        super();
        i0.f(context, "mContext");
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_ad_layout, null);

        i0.a((Object) rootView, "LayoutInflater.from(mCon…pop_ad_layout, null\n    )");
        this.rootView = rootView;
        this.setContentView(this.rootView);
        this.setWidth(-1);
        this.setHeight(-1);
        View child = this.getContentView().findViewById(R.id.parentView);
        i0.a((Object) child, "contentView.findViewById(R.id.parentView)");
        this.parentView = child;
        child = this.getContentView().findViewById(2131296594);
        i0.a((Object) child, "contentView.findViewById(R.id.imageView)");
        this.imageView = (ImageView) child;
        child = this.getContentView().findViewById(R.id.imageButton);
        i0.a((Object) child, "contentView.findViewById(R.id.imageButton)");
        this.imageButton = (ImageButton) child;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((AdPopupWindow) AdPopupWindow.this).dismiss();
            }
        };
        this.imageButton.setOnClickListener(dismissListener);
        this.setBackgroundDrawable(new ColorDrawable(1711276032));
        this.update();
    }


    @Override
    public void showAsDropDown(@Nullable View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            if (anchor == null) {
                i0.e();
            }

            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            i0.a((Object) resources, "anchor.resources");
            this.setHeight(resources.getDisplayMetrics().heightPixels - rect.bottom);
        }

        super.showAsDropDown(anchor);
    }

    public final void setImageView(@NotNull ImageView view) {
        i0.f(view, "<set-?>");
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
        i0.f(button, "<set-?>");
        this.imageButton = button;
    }

    public final void initData(@Nullable String data, @Nullable final String url, @NotNull final FragmentActivity activity) {
        i0.f(activity, "activity");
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

        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                AlibcLogin alibcLogin = AlibcLogin.getInstance();

                DataTools.Companion companion = DataTools.Companion;
                if (!companion.isLogin()) {
                    SharePreferencesUtil preferences = SharePreferencesUtil.INSTANCE;
                    int authorize = preferences.readInt("authorize");

                    if (AlibcLogin.getInstance() != null) {
                        AlibcLogin currentLogin = AlibcLogin.getInstance();
                        i0.a((Object) currentLogin, "AlibcLogin.getInstance()");
                        if (currentLogin.isLogin() && authorize == 1) {
                            v.a(AdPopupWindow.this, null, new Function1() {
                                @Override
                                public Object invoke(Object receiver) {
                                    this.openTrade((AnkoAsyncContext) receiver);
                                    return Unit.INSTANCE;
                                }

                                public final void openTrade(@NotNull AnkoAsyncContext<AdPopupWindow> $this$doAsync) {
                                    i0.f($this$doAsync, "receiver$0");
                                    AlibcShowParams showParams = new AlibcShowParams();
                                    showParams.setOpenType(OpenType.Auto);
                                    showParams.setBackUrl("alisdk://");
                                    showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                    AlibcTrade.openByUrl(activity, "", url, null, null, null, showParams, null, null, new DemoTradeCallback());
                                }
                            }, 1, null);
                            AdPopupWindow.this.dismiss();
                            return;
                        }
                    }

                    i0.a((Object) alibcLogin, "alibcLogin");
                    if (!alibcLogin.isLogin()) {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onFailure(int code, @NotNull String msg) {
                                i0.f(msg, "msg");
                                CommonUtils.toast("授权失败 ");
                            }

                            @Override
                            public void onSuccess(int code, @Nullable String first, @Nullable String second) {
                                if (SharePreferencesUtil.INSTANCE.readInt("authorize") == 0) {
                                    Intent authIntent = new Intent(AdPopupWindow.this.getContext(), AuthActivity.class);
                                    SharePreferencesUtil tokenPreferences = SharePreferencesUtil.INSTANCE;
                                    authIntent.putExtra("auth", "http://api.shop.example/oauth/login?token=" + tokenPreferences.readString("token"));
                                    activity.startActivity(authIntent);
                                } else {
                                    v.a(this, null, new Function1() {
                                        @Override
                                        public Object invoke(Object receiver) {
                                            this.openTrade((AnkoAsyncContext) receiver);
                                            return Unit.INSTANCE;
                                        }

                                        public final void openTrade(@NotNull AnkoAsyncContext $this$doAsync) {
                                            i0.f($this$doAsync, "receiver$0");
                                            AlibcShowParams showParams = new AlibcShowParams();
                                            showParams.setOpenType(OpenType.Auto);
                                            showParams.setBackUrl("alisdk://");
                                            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                            AlibcTrade.openByUrl(activity, "", url, null, null, null, showParams, null, null, new DemoTradeCallback());
                                        }
                                    }, 1, null);
                                    AdPopupWindow.this.dismiss();
                                }

                            }
                        });
                    } else {
                        Intent authIntent = new Intent(AdPopupWindow.this.getContext(), AuthActivity.class);
                        SharePreferencesUtil tokenPreferences = SharePreferencesUtil.INSTANCE;
                        authIntent.putExtra("auth", "http://api.shop.example/oauth/login?token=" + tokenPreferences.readString("token"));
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
        i0.f(anchor, "anchor");
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            i0.a((Object) resources, "anchor.resources");
            this.setHeight(resources.getDisplayMetrics().heightPixels - rect.bottom);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }
}
