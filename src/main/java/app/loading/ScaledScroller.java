/*
 * Scroller that multiplies the duration given to startScroll by a settable factor before the
 * scroll starts.
 */
package app.loading;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    /**
     * A factor of 1.0 leaves durations unchanged.
     */
    public double scaleFactor = 1.0;

    public ScaledScroller(Context context) {
        super(context);
    }

    /**
     * @param scaleFactor multiplier applied to the duration of each scroll
     * */
    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated toward zero: 250 ms with factor 1.5 gives 375 ms, and with
        // factor 0.3 gives 75 ms.
        super.startScroll(startX, startY, dx, dy,
                (int) (duration * scaleFactor));
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
