package com.lanretra.tao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.HomeCategory;
import com.lanretra.tao.utils.GlideManager;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0015\u0012\u000e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u001c\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\u00032\b\u0010\n\u001a\u0004\u0018\u00010\u0002H\u0014\u00a8\u0006\u000b", d2 = {"Lcom/lanretra/tao/adapter/CategoryChildAdapter;", "Lcom/chad/library/adapter/base/BaseMultiItemQuickAdapter;", "Lcom/lanretra/tao/bean/HomeCategory$SubBean;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "data", "", "(Ljava/util/List;)V", "convert", "", "helper", "item", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class CategoryChildAdapter extends BaseMultiItemQuickAdapter<HomeCategory.SubBean, BaseViewHolder> {
   @Override
   public void convert(@Nullable BaseViewHolder helper, @Nullable HomeCategory.SubBean item) {
      Integer type = helper != null?Integer.valueOf(helper.getItemViewType()):null;
      if(type == null || type.intValue() != 1) {
         if(type == null || type.intValue() != 2) {
            if(type != null && type.intValue() == 3) {
               GlideManager manager = GlideManager.INSTANCE;
               Context context = this.mContext;
               if(this.mContext == null) {
                  Intrinsics.e();
               }

               String icon;
               if(item != null) {
                  icon = item.getIcon();
               } else {
                  icon = null;
               }

               View adView = helper.getView(R.id.adImage);
               Intrinsics.a(adView, "helper.getView(R.id.adImage)");
               manager.loadImage(context, icon, (ImageView)adView, GlideManager.INSTANCE.getOptions());
            }
         } else {
            String title;
            if(item != null) {
               title = item.getTitle();
            } else {
               title = null;
            }

            helper.setText(2131297014, title);
         }
      } else {
         if(helper == null) {
            Intrinsics.e();
         }

         if(item == null) {
            Intrinsics.e();
         }

         helper.setText(R.id.name, item.getTitle());
         GlideManager manager = GlideManager.INSTANCE;
         Context context = this.mContext;
         if(this.mContext == null) {
            Intrinsics.e();
         }

         String icon = item.getIcon();
         View iconView = helper.getView(R.id.iconImage);
         Intrinsics.a(iconView, "helper.getView(R.id.iconImage)");
         manager.loadImage(context, icon, (ImageView)iconView, GlideManager.INSTANCE.getOptions());
      }

   }

   public CategoryChildAdapter(@Nullable List<HomeCategory.SubBean> data) {
      super(data);
      this.addItemType(1, R.layout.item_home_category_layout);
      this.addItemType(2, R.layout.item_home_category_title);
      this.addItemType(3, R.layout.item_home_category_ad);
   }
}
