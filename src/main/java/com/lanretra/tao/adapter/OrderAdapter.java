package com.lanretra.tao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Order;
import com.lanretra.tao.utils.GlideManager;

import f.b0;

import java.util.List;

import m.c.b.d_2;
import m.c.b.e_2;

@b0(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0015\u0012\u000e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u001a\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u00032\b\u0010\n\u001a\u0004\u0018\u00010\u0002H\u0014\u00a8\u0006\u000b", d2 = {"Lcom/lanretra/tao/adapter/OrderAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/lanretra/tao/bean/Order$ListBean;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "data", "", "(Ljava/util/List;)V", "convert", "", "helper", "item", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class OrderAdapter extends BaseQuickAdapter<Order.ListBean, BaseViewHolder> {
    public OrderAdapter(@e_2 List<Order.ListBean> data) {
        super(R.layout.item_order_layout, data);
    }

    @Override
    public void convert(@d_2 BaseViewHolder helper, @e_2 Order.ListBean item) {
        helper.setText(R.id.orderNumText, item != null ? item.getOrderSn() : null).setText(R.id.nameText, item != null ? item.getGoodsTitle() : null).setText(R.id.priceText, item != null ? item.getPayAmount() : null).setText(R.id.incomeText, item != null ? item.getTkValue() : null).setText(R.id.incomeResText, item != null ? item.getNickname() : null).setText(R.id.textView105, item != null ? item.getPayAmount() : null).setText(R.id.textView98, this.mContext.getString(R.string.order_data, new Object[]{item != null ? item.getCreateDate() : null}));
        Context context = this.mContext;
        Integer status = item != null ? item.getStatus() : null;
        String statusText;
        if (status != null && status.intValue() == 13) {
            statusText = "订单失效";
        } else if (status != null && status.intValue() == 3) {
            statusText = "订单结算";
        } else if (status != null && status.intValue() == 12) {
            statusText = "订单付款";
        } else if (status != null && status.intValue() == 14) {
            statusText = "订单成功";
        } else {
            statusText = "";
        }
        helper.setText(R.id.btnPay, statusText);
        GlideManager.INSTANCE.loadImage(context, item != null ? item.getGoodsImage() : null, (ImageView) helper.getView(R.id.imageView), GlideManager.INSTANCE.getOptions());
    }
}
