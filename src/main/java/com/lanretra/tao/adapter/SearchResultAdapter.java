/*
 * Binds one search-result row of item_search_linear_layout from a Product. It follows the same
 * order as the linear product list: the image through GlideManager goods options, the sale count,
 * goods title, floor price, list price, commission and coupon texts, then a child click on the
 * commission view. A zero coupon amount hides the coupon text and textView102 with GONE and makes
 * the struck-through list price INVISIBLE; any other amount shows all three.
 */
package com.lanretra.tao.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.utils.GlideManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SearchResultAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    public SearchResultAdapter(@Nullable List<Product> data) {
        super(R.layout.item_search_linear_layout, data);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable Product item) {
        // A null item or image URL reaches throwNpe and the bind stops with a
        // NullPointerException.
        String goodsImage = item != null ? item.getGoodsImage() : null;
        if (goodsImage == null) {
            Intrinsics.throwNpe();
        }
        ImageView iconView = helper.getView(R.id.iv_product_icon);
        if (iconView == null) {
            Intrinsics.throwNpe();
        }
        GlideManager.INSTANCE.loadImage(this.mContext, goodsImage, iconView, GlideManager.INSTANCE.getGoodsOptions());
        // Large sale counts are shown in units of ten thousand
        if (item.getMonthOrder() > 10000) {
            // Counts above 10000 are divided by 10000 and truncated, so 39999 shows 3 through
            // t_sale_num.
            helper.setText(R.id.tv_product_sale_num, this.mContext.getString(R.string.t_sale_num, new Object[]{String.valueOf(item.getMonthOrder() / 10000)}));
        } else {
            helper.setText(R.id.tv_product_sale_num, this.mContext.getString(R.string.sale_num, new Object[]{String.valueOf(item.getMonthOrder())}));
        }
        this.mContext.getString(item.isTmall() == 1 ? R.string.tmall_price : R.string.tb_price);
        // Commission comes from tkValue and the coupon text from couponMoney, both formatted with
        // String.valueOf into their string resources.
        helper.setText(R.id.tv_item_product_title, item.getGoodsTitle()).setText(R.id.tv_product_sale_price, this.mContext.getString(R.string.price, new Object[]{String.valueOf(item.getFloorPrice())})).setText(R.id.tv_product_price, this.mContext.getString(R.string.home_old_price, new Object[]{String.valueOf(item.getGoodsPrice())})).setText(R.id.tv_product_couponMoney, this.mContext.getString(R.string.commission, new Object[]{String.valueOf(item.getTkValue())})).setText(R.id.tv_product_coupon, this.mContext.getString(R.string.coupon, new Object[]{String.valueOf(item.getCouponMoney())}));
        helper.addOnClickListener(R.id.tv_product_couponMoney);
        // Visibility is written on both branches because holders are reused; a row bound after a
        // zero-coupon product would otherwise keep its coupon views hidden.
        if (item.getCouponMoney() == 0) {
            TextView couponView = helper.getView(R.id.tv_product_coupon);
            TextView textView102 = helper.getView(R.id.textView102);
            if (couponView != null) {
                couponView.setVisibility(View.GONE);
            }
            if (textView102 != null) {
                textView102.setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_product_coupon).setVisibility(View.VISIBLE);
            helper.getView(R.id.textView102).setVisibility(View.VISIBLE);
        }
        TextView priceText = helper.getView(R.id.tv_product_price);
        // Strike through the original price
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // With no coupon the list price stays laid out but unseen, so the row keeps its layout
        // space for that view.
        priceText.setVisibility(item.getCouponMoney() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
