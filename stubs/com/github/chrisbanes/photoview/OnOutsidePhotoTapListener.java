// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.OnOutsidePhotoTapListener): a tap on the view outside the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
