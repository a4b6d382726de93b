/*
 * Shows a category grid in a popup and reports the picked entry as an event. The constructor
 * inflates the layout, attaches a four-column RecyclerView to a CategoryAdapter and installs
 * listeners that close the popup after an item click or a click on parentView. Callers fill the
 * grid with initData, and both showAsDropDown overrides resize the popup to the space under the
 * anchor before delegating to PopupWindow.
 */
package app.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ValueHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanretra.tao.R;
import com.lanretra.tao.adapter.CategoryAdapter;
import com.lanretra.tao.bean.Category;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class CategoryPopupWindow extends PopupWindow {

    public CategoryPopupWindow(@NotNull Context mContext) {
        super();
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
        // The content view must be set before getContentView().findViewById can find parentView
        // and mRecyclerView; each check throws if the layout lacks that id.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.pop_category_layout, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(mCon\u2026tegory_layout, null\n    )");
        this.rootView = inflate;
        setContentView(this.rootView);
        // Full-screen size is the default; on API 24 and newer, showAsDropDown replaces the
        // height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The adapter starts with no data; initData supplies the list later.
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
                // Only the position is posted, so subscribers must map it back to the list passed
                // to initData; every pick then closes the popup.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolder(position));
                CategoryPopupWindow.this.dismiss();
            }
        });
        // Focusable plus outside-touchable lets a touch outside the window or the back key dismiss
        // it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A click on parentView also closes the popup.
        this.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CategoryPopupWindow.this.dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // update() applies the focus, touch and background settings above to the window if it is
        // already showing.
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
    public final Context getMContext() {
        return this.context;
    }

    public final void setMContext(@NotNull Context context) {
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
        // Replaces the adapter's whole list; positions posted on click index into this list.
        this.adapter.setNewData(data);
    }

    public final void selectedTab() {
        this.adapter.notifyDataSetChanged();
    }

    @NotNull
    public final CategoryAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Only the field changes: the RecyclerView keeps the adapter attached in the constructor,
     * while initData and selectedTab then act on the new one.
     */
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
        // On API 24 and newer, the height becomes the screen height minus the bottom edge of the
        // anchor's visible rectangle, so the popup fills the area below the anchor; for example,
        // heightPixels 1920 and rect.bottom 300 give 1620. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            // A null anchor throws NullPointerException here on API 24 and newer, while older
            // versions pass it straight to PopupWindow.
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
        // xoff and yoff only shift the popup; the height still comes from the anchor's bottom edge
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
