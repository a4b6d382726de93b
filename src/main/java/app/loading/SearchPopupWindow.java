/*
 * Shows search suggestion rows in a popup that fills the screen below an anchor view. When a row
 * is tapped, it posts the row's position through the default EventBus as a ValueHolder and then
 * closes. The constructor inflates pop_search_layout, connects an empty SearchAdapter to the
 * RecyclerView and sets up the dismiss handlers, so setSearchData and refreshData can be called
 * before or after showing. Both showAsDropDown overrides resize the popup before handing off to
 * PopupWindow.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ValueHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.adapter.SearchAdapter;

import java.util.List;

/**
 * 搜索 PopUpWindow
 */
public final class SearchPopupWindow extends PopupWindow {

    public Context context;
    public RecyclerView recyclerView;
    public View parentView;
    public View rootView;
    public SearchAdapter adapter;

    public final void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final View getParentView() {
        return this.parentView;
    }

    public final View getRootView() {
        return this.rootView;
    }

    public final boolean isPopupShowing() {
        return this.isShowing();
    }

    /**
     * Rebinds every row from the adapter's current list; it is needed only when that list was
     * changed in place rather than through setSearchData.
     */
    public final void refreshData() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0 及以上：弹窗高度取锚点下方剩余的屏幕高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the height becomes the screen height minus the anchor's visible
            // bottom edge in screen pixels; for example, a 1920-pixel screen with an anchor ending
            // at 300 gives 1620. This height stays set for later shows; below API 24 the last
            // height set is used, which is MATCH_PARENT from the constructor.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            int h = resources.getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public final SearchAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public SearchPopupWindow(Context mContext) {
        super();
        this.context = mContext;
        View view = LayoutInflater.from(this.context).inflate(R.layout.pop_search_layout, null);
        this.rootView = view;
        this.setContentView(this.rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts with null data, so the list is empty until setSearchData supplies rows.
        this.adapter = new SearchAdapter(null);
        View child = this.getContentView().findViewById(R.id.parentView);
        this.parentView = child;
        child = this.getContentView().findViewById(R.id.mRecyclerView);
        this.recyclerView = (RecyclerView) child;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.adapter);
        // A row tap posts only the adapter position wrapped in ValueHolder, so subscribers must
        // map it back to the list last passed to setSearchData; the popup dismisses right after
        // posting.
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
                // 发送所点条目位置的事件
                org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolder(position));
                dismiss();
            }
        });
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                dismiss();
            }
        });
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // This replaces the setFocusable(true) above, so the popup is shown without taking focus;
        // update() then applies the settings.
        this.setFocusable(false);
        this.update();
    }

    public final void setSearchData(List<? extends List<String>> data) {
        // The cast through raw List only changes the generic type to the one the adapter accepts;
        // each inner list of strings becomes one row, and setNewData replaces any earlier rows.
        this.adapter.setNewData((List<List<? extends String>>) (List) data);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height rule as the one-argument overload; xoff and yoff pass through unchanged, and
        // yoff is not subtracted from the computed height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            int h = resources.getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }
}
