// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.OnViewTapListener): any tap on the view, at x and y in pixels.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
