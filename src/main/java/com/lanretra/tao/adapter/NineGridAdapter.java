package com.lanretra.tao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.NineProductEntity;
import com.lanretra.tao.utils.GlideManager;

import f.b0;
import f.l2.t.i0;

import java.util.List;

import m.c.b.e_2;

@b0(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0015\u0012\u000e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u001c\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\u00032\b\u0010\n\u001a\u0004\u0018\u00010\u0002H\u0014\u00a8\u0006\u000b", d2 = {"Lcom/lanretra/tao/adapter/NineGridAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/lanretra/tao/bean/NineProductEntity$ListBeanX;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "data", "", "(Ljava/util/List;)V", "convert", "", "helper", "item", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class NineGridAdapter extends BaseQuickAdapter<NineProductEntity.ListBeanX, BaseViewHolder> {
    public NineGridAdapter(@e_2 List<NineProductEntity.ListBeanX> data) {
        super(R.layout.item_nine_grid_layout, data);
    }

    @Override
    public void convert(@e_2 BaseViewHolder helper, @e_2 NineProductEntity.ListBeanX item) {
        String goodsImage = item != null ? item.getGoodsImage() : null;
        if (goodsImage == null) {
            i0.e();
        }
        ImageView iconView = (ImageView) helper.getView(R.id.iv_item_product_icon);
        if (iconView == null) {
            i0.e();
        }
        GlideManager.INSTANCE.loadImage(this.mContext, goodsImage, iconView, GlideManager.INSTANCE.getOptions());
        // Large sale counts are shown in units of ten thousand
        if (item.getMonthOrder() > 10000) {
            helper.setText(R.id.tv_product_sale_num, this.mContext.getString(R.string.t_sale_num, new Object[]{String.valueOf(item.getMonthOrder() / 10000)}));
        } else {
            helper.setText(R.id.tv_product_sale_num, this.mContext.getString(R.string.sale_num, new Object[]{String.valueOf(item.getMonthOrder())}));
        }
        helper.setText(R.id.tv_item_product_title, item.getGoodsTitle()).setText(R.id.tv_product_sale_price, this.mContext.getString(R.string.home_old_price, new Object[]{String.valueOf(item.getFloorPrice())})).setText(R.id.tv_product_price, this.mContext.getString(R.string.old_price, new Object[]{item.isTmall() == 1 ? this.mContext.getString(R.string.tmall_price) : this.mContext.getString(R.string.tb_price), String.valueOf(item.getGoodsPrice())})).setText(R.id.tv_product_coupon, "返￥" + item.getTkValue());
        TextView priceText = (TextView) helper.getView(R.id.tv_product_price);
        // Strike through the original price
        priceText.getPaint().setFlags(16);
        priceText.setVisibility(item.getCouponMoney() == 0 ? 4 : 0);
        helper.addOnClickListener(R.id.tv_product_couponMoney);
    }
}
