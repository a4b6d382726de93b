/*
 * Binds HomeCategory.SubBean items into three row layouts, selected by item view type. Type 1 is
 * an icon with a name, type 2 is a title row, and type 3 is an ad image. The constructor registers
 * the layout for each type number, and convert branches on the holder's view type to fill that
 * layout. Icons and ad images are loaded through GlideManager with its shared options.
 */
package com.lanretra.tao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.HomeCategory;
import com.lanretra.tao.utils.GlideManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CategoryChildAdapter extends BaseMultiItemQuickAdapter<HomeCategory.SubBean, BaseViewHolder> {
   @Override
   public void convert(@Nullable BaseViewHolder helper, @Nullable HomeCategory.SubBean item) {
      // type is null only when helper is null; that case fails all three branches, so nothing is
      // bound.
      Integer type = helper != null?Integer.valueOf(helper.getItemViewType()):null;
      if(type == null || type.intValue() != 1) {
         if(type == null || type.intValue() != 2) {
            // Type 3: a null item yields a null icon, which is still passed on to
            // GlideManager.loadImage.
            if(type != null && type.intValue() == 3) {
               GlideManager manager = GlideManager.INSTANCE;
               Context context = this.mContext;
               if(this.mContext == null) {
                  Intrinsics.throwNpe();
               }

               String icon;
               if(item != null) {
                  icon = item.getIcon();
               } else {
                  icon = null;
               }

               View adView = helper.getView(R.id.adImage);
               Intrinsics.checkExpressionValueIsNotNull(adView, "helper.getView(R.id.adImage)");
               manager.loadImage(context, icon, (ImageView)adView, GlideManager.INSTANCE.getOptions());
            }
         } else {
            // Type 2: a null item yields a null title, which is passed to setText.
            String title;
            if(item != null) {
               title = item.getTitle();
            } else {
               title = null;
            }

            helper.setText(R.id.titleText, title);
         }
      } else {
         // Type 1 is the only branch that demands a non-null helper and item, throwing
         // NullPointerException otherwise.
         if(helper == null) {
            Intrinsics.throwNpe();
         }

         if(item == null) {
            Intrinsics.throwNpe();
         }

         helper.setText(R.id.name, item.getTitle());
         GlideManager manager = GlideManager.INSTANCE;
         Context context = this.mContext;
         if(this.mContext == null) {
            Intrinsics.throwNpe();
         }

         String icon = item.getIcon();
         View iconView = helper.getView(R.id.iconImage);
         Intrinsics.checkExpressionValueIsNotNull(iconView, "helper.getView(R.id.iconImage)");
         manager.loadImage(context, icon, (ImageView)iconView, GlideManager.INSTANCE.getOptions());
      }

   }

   public CategoryChildAdapter(@Nullable List<HomeCategory.SubBean> data) {
      super(data);
      // These type numbers are the ones convert checks for.
      this.addItemType(1, R.layout.item_home_category_layout);
      this.addItemType(2, R.layout.item_home_category_title);
      this.addItemType(3, R.layout.item_home_category_ad);
   }
}
