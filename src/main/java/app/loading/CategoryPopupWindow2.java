/*
 * Builds a full-screen popup from the pop_category_layout layout, with a translucent black
 * backdrop, that closes when the user taps its parentView or touches outside it. The constructor
 * does all the setup, and the getters and setters only expose the inflated root and the tappable
 * parent view.
 */
package app.loading;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanretra.tao.R;

/**
 * 类目 PopUpWindow
 */
public final class CategoryPopupWindow2 extends PopupWindow {

    public View parentView;
    public View rootView;

    public final View getParentView() {
        return this.parentView;
    }

    public final View getRootView() {
        return this.rootView;
    }

    public final void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public CategoryPopupWindow2(Context mContext) {
        super();
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // popup's width and height below decide its size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_category_layout, null);
        this.rootView = view;
        this.setContentView(this.rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View child = this.getContentView().findViewById(R.id.parentView);
        this.parentView = child;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                dismiss();
            }
        });
        // ARGB black with partial alpha, drawn behind the content as the dimmed backdrop.
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
        this.update();
    }
}
