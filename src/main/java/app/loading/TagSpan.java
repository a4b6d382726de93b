/*
 * Renders a text label as an inline image span. The constructor inflates the tag_span layout and
 * fills its spanName text, and getDrawable snapshots that view into a bitmap-backed drawable for
 * the text to draw.
 */
package app.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanretra.tao.R;

public class TagSpan extends DynamicDrawableSpan {
    public View tagView;
    public Resources resources;
    /**
     * A size of 0 with UNSPECIFIED mode lets the view measure itself at its natural size.
     */
    public final static int UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);

    public TagSpan(Context context,String message) {
        tagView = LayoutInflater.from(context).inflate(R.layout.tag_span, null);
        resources = context.getResources();
        TextView textView = tagView.findViewById(R.id.spanName);
        textView.setText(message);
        tagView.setDrawingCacheEnabled(true);
    }

    @Override
    public Drawable getDrawable() {
        // Measuring and laying out first gives the view a real size, so the drawing cache has
        // something to capture; the bounds are then set to the bitmap's intrinsic size under the
        // context's resources.
        tagView.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
        tagView.layout(0, 0, tagView.getMeasuredWidth(), tagView.getMeasuredHeight());
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources,tagView.getDrawingCache());
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        return bitmapDrawable;
    }
}
