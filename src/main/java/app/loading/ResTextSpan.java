/*
 * Turns a text label into a bitmap drawable that can sit inline in styled text as a span. The
 * constructor inflates the label layout and sets its text. getDrawable then measures and lays out
 * the detached view at its natural size and wraps a snapshot of its drawing cache.
 */
package app.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanretra.tao.R;

public class ResTextSpan extends DynamicDrawableSpan {
    public Resources resources;
    public View view;
    /**
     * A size of 0 with UNSPECIFIED mode lets the view take whatever size its content asks for.
     */
    public static final int unspecifiedSpec = View.MeasureSpec
            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public ResTextSpan(Context context, String spanName) {
        this.view = LayoutInflater.from(context).inflate(R.layout.res_text_span, null);
        resources = context.getResources();
        TextView textView = view.findViewById(R.id.spanName);
        textView.setText(spanName);
        // Caching is enabled here so that getDrawingCache in getDrawable can produce a bitmap of
        // the view.
        view.setDrawingCacheEnabled(true);
    }

    @Override
    public Drawable getDrawable() {
        view.measure(unspecifiedSpec, unspecifiedSpec);
        // The view has no parent, so layout is called by hand after measure to give it bounds
        // before it is captured.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bmp = view.getDrawingCache();
        BitmapDrawable drawable = new BitmapDrawable(resources, bmp);
        // Bounds match the bitmap's own size, so the span reserves exactly the label's width and
        // height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    }
}
