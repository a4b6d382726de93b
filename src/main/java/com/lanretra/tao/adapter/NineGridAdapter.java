/*
 * Binds one grid cell of a nine-item product list. BaseQuickAdapter inflates item_nine_grid_layout
 * for each row and calls convert with the holder and its ListBeanX entry. convert loads the goods
 * image through GlideManager, then writes the sale count, title, floor price, list price with a
 * Tmall or Taobao label, and the tk value. Last, it sets visibility on the struck-through price
 * and registers a child click on the coupon-money view.
 */
package com.lanretra.tao.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.NineProductEntity;
import com.lanretra.tao.utils.GlideManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NineGridAdapter extends BaseQuickAdapter<NineProductEntity.ListBeanX, BaseViewHolder> {
    public NineGridAdapter(@Nullable List<NineProductEntity.ListBeanX> data) {
        super(R.layout.item_nine_grid_layout, data);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable NineProductEntity.ListBeanX item) {
        // A null item or a null image URL reaches throwNpe, so binding stops with a
        // NullPointerException before any view is touched.
        String goodsImage = item != null ? item.getGoodsImage() : null;
        if (goodsImage == null) {
            Intrinsics.throwNpe();
        }
        ImageView iconView = helper.getView(R.id.iv_item_product_icon);
        if (iconView == null) {
            Intrinsics.throwNpe();
        }
        GlideManager.INSTANCE.loadImage(this.mContext, goodsImage, iconView, GlideManager.INSTANCE.getOptions());
        // Large sale counts are shown in units of ten thousand
        if (item.getMonthOrder() > 10000) {
            // Integer division truncates: 25000 orders shows 2, while exactly 10000 takes the else
            // branch and shows 10000 through sale_num.
            helper.setText(R.id.tv_product_sale_num, this.mContext.getString(R.string.t_sale_num, new Object[]{String.valueOf(item.getMonthOrder() / 10000)}));
        } else {
            helper.setText(R.id.tv_product_sale_num, this.mContext.getString(R.string.sale_num, new Object[]{String.valueOf(item.getMonthOrder())}));
        }
        // The list-price text takes two format arguments, a store label chosen by isTmall == 1 and
        // the goods price; the coupon text appends tkValue to a fixed prefix.
        helper.setText(R.id.tv_item_product_title, item.getGoodsTitle()).setText(R.id.tv_product_sale_price, this.mContext.getString(R.string.home_old_price, new Object[]{String.valueOf(item.getFloorPrice())})).setText(R.id.tv_product_price, this.mContext.getString(R.string.old_price, new Object[]{item.isTmall() == 1 ? this.mContext.getString(R.string.tmall_price) : this.mContext.getString(R.string.tb_price), String.valueOf(item.getGoodsPrice())})).setText(R.id.tv_product_coupon, "返￥" + item.getTkValue());
        TextView priceText = helper.getView(R.id.tv_product_price);
        // Strike through the original price
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceText.setVisibility(item.getCouponMoney() == 0 ? View.INVISIBLE : View.VISIBLE);
        helper.addOnClickListener(R.id.tv_product_couponMoney);
    }
}
