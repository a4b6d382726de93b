package com.lanretra.tao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.utils.GlideManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 搜索结果的网格样式：图片、标题、券、券后价，分享按钮为子控件点击
 */
public final class SearchResultGridAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    public SearchResultGridAdapter(@Nullable List<Product> data) {
        super(R.layout.item_product_linear_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Product item) {
        ImageView iconView = helper.getView(R.id.iv_product_icon);
        GlideManager.INSTANCE.loadImage(this.mContext, item.getGoodsImage(), iconView, GlideManager.INSTANCE.getGoodsOptions());
        helper.setText(R.id.tv_item_product_title, item.getGoodsTitle())
                .setText(R.id.tv_product_sale_price, this.mContext.getString(R.string.price, String.valueOf(item.getFloorPrice())))
                .setText(R.id.tv_product_coupon, this.mContext.getString(R.string.coupon, String.valueOf(item.getCouponMoney())))
                .setText(R.id.tv_product_couponMoney, this.mContext.getString(R.string.commission, String.valueOf(item.getTkValue())));
        helper.addOnClickListener(R.id.tv_product_couponMoney);
        int couponVisibility = item.getCouponMoney() == 0 ? View.GONE : View.VISIBLE;
        helper.getView(R.id.tv_product_coupon).setVisibility(couponVisibility);
        helper.getView(R.id.textView102).setVisibility(couponVisibility);
    }
}
