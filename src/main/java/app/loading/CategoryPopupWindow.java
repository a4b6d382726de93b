package app.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ValueHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanretra.tao.R;
import com.lanretra.tao.adapter.CategoryAdapter;
import com.lanretra.tao.bean.Category;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0014\u0010\u001d\u001a\u00020\u001e2\f\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020!0 J\u0006\u0010\"\u001a\u00020#J\u0006\u0010$\u001a\u00020\u001eJ \u0010%\u001a\u00020\u001e2\u0006\u0010&\u001a\u00020\u00152\u0006\u0010\'\u001a\u00020(2\u0006\u0010)\u001a\u00020(H\u0016J\u0012\u0010%\u001a\u00020\u001e2\b\u0010&\u001a\u0004\u0018\u00010\u0015H\u0016R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001a\u0010\u0002\u001a\u00020\u0003X\u0080\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u0004R\u001a\u0010\u000e\u001a\u00020\u000fX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001a\u0010\u0014\u001a\u00020\u0015X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u001a\u0010\u001a\u001a\u00020\u0015X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u001b\u0010\u0017\"\u0004\b\u001c\u0010\u0019\u00a8\u0006*"}, d2 = {"Lcom/lanretra/tao/view/CategoryPopuwindow;", "Landroid/widget/PopupWindow;", "mContext", "Landroid/content/Context;", "(Landroid/content/Context;)V", "adapter", "Lcom/lanretra/tao/adapter/CategoryAdapter;", "getAdapter", "()Lcom/lanretra/tao/adapter/CategoryAdapter;", "setAdapter", "(Lcom/lanretra/tao/adapter/CategoryAdapter;)V", "getMContext$app_xiaomiRelease", "()Landroid/content/Context;", "setMContext$app_xiaomiRelease", "mRecyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "getMRecyclerView", "()Landroidx/recyclerview/widget/RecyclerView;", "setMRecyclerView", "(Landroidx/recyclerview/widget/RecyclerView;)V", "parentView", "Landroid/view/View;", "getParentView", "()Landroid/view/View;", "setParentView", "(Landroid/view/View;)V", "popWindow", "getPopWindow", "setPopWindow", "initData", "", "data", "", "Lcom/lanretra/tao/bean/Category;", "isShow", "", "selectedTab", "showAsDropDown", "anchor", "xoff", "", "yoff", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class CategoryPopupWindow extends PopupWindow {

    public CategoryPopupWindow(@NotNull Context mContext) {
        super();
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.pop_category_layout, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(mCon\u2026tegory_layout, null\n    )");
        this.rootView = inflate;
        setContentView(this.rootView);
        setWidth(-1);
        setHeight(-1);
        this.adapter = new CategoryAdapter(null);
        View findViewById = getContentView().findViewById(R.id.parentView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "contentView.findViewById(R.id.parentView)");
        this.parentView = findViewById;
        View findViewById2 = getContentView().findViewById(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "contentView.findViewById(R.id.mRecyclerView)");
        this.recyclerView = (RecyclerView) findViewById2;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.recyclerView.setAdapter(this.adapter);
        // Posts the clicked position as an event and closes the popup
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                m.a.a.c_2.f().c(new ValueHolder(position));
                CategoryPopupWindow.this.dismiss();
            }
        });
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CategoryPopupWindow.this.dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        update();
    }

    @NotNull
    public Context context;
    @NotNull
    public View rootView;
    @NotNull
    public CategoryAdapter adapter;
    @NotNull
    public View parentView;
    @NotNull
    public RecyclerView recyclerView;

    @NotNull
    public final Context getMContext$app_xiaomiRelease() {
        return this.context;
    }

    public final void setMContext$app_xiaomiRelease(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }

    @NotNull
    public final View getPopWindow() {
        return this.rootView;
    }

    public final void setPopWindow(@NotNull View popWindow) {
        Intrinsics.checkParameterIsNotNull(popWindow, "<set-?>");
        this.rootView = popWindow;
    }

    public final boolean isShow() {
        return isShowing();
    }

    public final void initData(@NotNull List<Category> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.adapter.setNewData(data);
    }

    public final void selectedTab() {
        this.adapter.notifyDataSetChanged();
    }

    @NotNull
    public final CategoryAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(@NotNull CategoryAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
        this.adapter = adapter;
    }

    @NotNull
    public final RecyclerView getMRecyclerView() {
        return this.recyclerView;
    }

    public final void setMRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    @NotNull
    public final View getParentView() {
        return this.parentView;
    }

    public final void setParentView(@NotNull View parentView) {
        Intrinsics.checkParameterIsNotNull(parentView, "<set-?>");
        this.parentView = parentView;
    }

    @Override
    public void showAsDropDown(@Nullable View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            if (anchor == null) {
                Intrinsics.throwNpe();
            }

            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "anchor.resources");
            int height = resources.getDisplayMetrics().heightPixels - rect.bottom;
            this.setHeight(height);
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(@NotNull View anchor, int xoff, int yoff) {
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "anchor.resources");
            int height = resources.getDisplayMetrics().heightPixels - rect.bottom;
            this.setHeight(height);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }
}
