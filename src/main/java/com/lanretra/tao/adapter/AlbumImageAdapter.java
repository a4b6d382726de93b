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

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B#\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ \u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0015H\u0016J\b\u0010\u0016\u001a\u00020\u0013H\u0016J\u0010\u0010\u0017\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0015H\u0016J\u0018\u0010\u0018\u001a\u00020\u00152\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u0018\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001c2\u0006\u0010\u0014\u001a\u00020\u0015H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0R \u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d", d2 = {"Lcom/lanretra/tao/adapter/AlbumImageAdapter;", "Landroidx/viewpager/widget/PagerAdapter;", "context", "Landroid/content/Context;", "list", "", "", "mScrollItemClickListener", "Lcom/lanretra/tao/widget/ScrollItemClickListener;", "(Landroid/content/Context;Ljava/util/List;Lcom/lanretra/tao/widget/ScrollItemClickListener;)V", "getList", "()Ljava/util/List;", "setList", "(Ljava/util/List;)V", "destroyItem", "", "container", "Landroid/view/ViewGroup;", "position", "", "object", "", "getCount", "getItemPosition", "instantiateItem", "isViewFromObject", "", "view", "Landroid/view/View;", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class AlbumImageAdapter extends PagerAdapter {
   public Context context;
   @NotNull
   public List<String> list;
   public final ScrollItemClickListener mScrollItemClickListener;

   @Override
   public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
      Intrinsics.f(container, "container");
      Intrinsics.f(object, "object");
      container.removeView((View)object);
   }

   @Override
   @NotNull
   public Object instantiateItem(@NotNull ViewGroup container, int position) {
      Intrinsics.f(container, "container");
      View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_album, null);
      Intrinsics.a(view, "view");
      View found = view.findViewById(R.id.iv_item_home_head_ad);
      Intrinsics.a(found, "findViewById(id)");
      PhotoView photoView = (PhotoView)found;
      container.addView(view, 0);
      String imageUrl = this.list.get(position);
      Glide.f(this.context).a(imageUrl).e(R.color.transparent).b(R.color.transparent).f().diskCacheStrategy(DiskCacheStrategy.a).into(photoView);
      photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
         @Override
         public final void onPhotoTap(ImageView imageView, float x, float y) {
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
      Intrinsics.f(view, "view");
      Intrinsics.f(object, "object");
      return Intrinsics.areEqual(view, object);
   }

   @NotNull
   public final List<String> getList() {
      return this.list;
   }

   public final void setList(@NotNull List<String> list) {
      Intrinsics.f(list, "<set-?>");
      this.list = list;
   }

   // POSITION_NONE: every page is recreated on notifyDataSetChanged
   @Override
   public int getItemPosition(@NotNull Object object) {
      Intrinsics.f(object, "object");
      return -2;
   }

   public AlbumImageAdapter(@NotNull Context context, @NotNull List<String> list, @NotNull ScrollItemClickListener mScrollItemClickListener) {
      super();
      Intrinsics.f(context, "context");
      Intrinsics.f(list, "list");
      Intrinsics.f(mScrollItemClickListener, "mScrollItemClickListener");
      this.context = context;
      this.list = list;
      this.mScrollItemClickListener = mScrollItemClickListener;
   }

   public static final ScrollItemClickListener getScrollItemClickListener(AlbumImageAdapter adapter) {
      return adapter.mScrollItemClickListener;
   }
}
