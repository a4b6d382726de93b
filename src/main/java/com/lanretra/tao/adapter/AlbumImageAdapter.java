/*
 * Pages a list of image URL strings through a ViewPager. For each position, instantiateItem
 * inflates item_album, loads the URL into its PhotoView with Glide, and adds the page to the
 * container. Taps are forwarded to the ScrollItemClickListener given at construction: a photo or
 * view tap reports the page position through onItemClick, and a tap outside the drawn photo calls
 * onOutsideClick. Because getItemPosition returns POSITION_NONE, replacing the list with setList
 * and notifying the pager rebuilds every page.
 */
package com.lanretra.tao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanretra.tao.R;
import com.lanretra.tao.widget.ScrollItemClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AlbumImageAdapter extends PagerAdapter {
   public Context context;
   @NotNull
   public List<String> list;
   public final ScrollItemClickListener mScrollItemClickListener;

   @Override
   public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
      Intrinsics.checkParameterIsNotNull(container, "container");
      Intrinsics.checkParameterIsNotNull(object, "object");
      // The object is the root view that instantiateItem returned, so this detaches the whole
      // page.
      container.removeView((View)object);
   }

   @Override
   @NotNull
   public Object instantiateItem(@NotNull ViewGroup container, int position) {
      Intrinsics.checkParameterIsNotNull(container, "container");
      // Inflated without a parent, so the root's layout params from item_album are not applied;
      // the page is then added at index 0 of the container.
      View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_album, null);
      Intrinsics.checkExpressionValueIsNotNull(view, "view");
      View found = view.findViewById(R.id.iv_item_home_head_ad);
      Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(id)");
      PhotoView photoView = (PhotoView)found;
      container.addView(view, 0);
      String imageUrl = this.list.get(position);
      // Transparent placeholder and error drawables mean a pending or failed load shows an empty
      // page. dontAnimate skips the crossfade, and DiskCacheStrategy.ALL keeps both source and
      // transformed images on disk.
      Glide.with(this.context).load(imageUrl).placeholder(R.color.transparent).error(R.color.transparent).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
      photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
         @Override
         public final void onPhotoTap(ImageView imageView, float x, float y) {
            // position is the value captured when this page was instantiated, not looked up at tap
            // time.
            AlbumImageAdapter.getScrollItemClickListener(AlbumImageAdapter.this).onItemClick(position);
         }
      });
      photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
         @Override
         public final void onOutsidePhotoTap(ImageView imageView) {
            AlbumImageAdapter.getScrollItemClickListener(AlbumImageAdapter.this).onOutsideClick();
         }
      });
      photoView.setOnViewTapListener(new OnViewTapListener() {
         @Override
         public final void onViewTap(View tappedView, float x, float y) {
            AlbumImageAdapter.getScrollItemClickListener(AlbumImageAdapter.this).onItemClick(position);
         }
      });
      return view;
   }

   @Override
   public int getCount() {
      return this.list.size();
   }

   @Override
   public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(object, "object");
      // Pages are keyed by their own root view, which is what instantiateItem returns.
      return Intrinsics.areEqual(view, object);
   }

   @NotNull
   public final List<String> getList() {
      return this.list;
   }

   public final void setList(@NotNull List<String> list) {
      Intrinsics.checkParameterIsNotNull(list, "<set-?>");
      this.list = list;
   }

   // POSITION_NONE: every page is recreated on notifyDataSetChanged
   @Override
   public int getItemPosition(@NotNull Object object) {
      Intrinsics.checkParameterIsNotNull(object, "object");
      return PagerAdapter.POSITION_NONE;
   }

   public AlbumImageAdapter(@NotNull Context context, @NotNull List<String> list, @NotNull ScrollItemClickListener mScrollItemClickListener) {
      super();
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(list, "list");
      Intrinsics.checkParameterIsNotNull(mScrollItemClickListener, "mScrollItemClickListener");
      this.context = context;
      this.list = list;
      this.mScrollItemClickListener = mScrollItemClickListener;
   }

   /**
    * Static accessor the anonymous tap listeners use to reach the final listener field.
    */
   public static final ScrollItemClickListener getScrollItemClickListener(AlbumImageAdapter adapter) {
      return adapter.mScrollItemClickListener;
   }
}
