/*
 * Binds one order row from item_order_layout. convert copies the Order.ListBean fields into text
 * views, formats the creation date through the order_data string, turns the numeric status into a
 * label on btnPay, and loads the goods image with GlideManager's default options. Each getter is
 * guarded by item != null, so a null item yields null texts rather than an exception here.
 */
package com.lanretra.tao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Order;
import com.lanretra.tao.utils.GlideManager;


import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderAdapter extends BaseQuickAdapter<Order.ListBean, BaseViewHolder> {
    public OrderAdapter(@Nullable List<Order.ListBean> data) {
        super(R.layout.item_order_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable Order.ListBean item) {
        // The pay amount is written to both priceText and textView105, and incomeResText shows the
        // nickname rather than an amount.
        helper.setText(R.id.orderNumText, item != null ? item.getOrderSn() : null).setText(R.id.nameText, item != null ? item.getGoodsTitle() : null).setText(R.id.priceText, item != null ? item.getPayAmount() : null).setText(R.id.incomeText, item != null ? item.getTkValue() : null).setText(R.id.incomeResText, item != null ? item.getNickname() : null).setText(R.id.textView105, item != null ? item.getPayAmount() : null).setText(R.id.textView98, this.mContext.getString(R.string.order_data, new Object[]{item != null ? item.getCreateDate() : null}));
        Context context = this.mContext;
        Integer status = item != null ? item.getStatus() : null;
        String statusText;
        // Only status codes 13, 3, 12 and 14 get a label; null or any other code sets empty text,
        // which also clears a label left behind by a recycled row.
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
        GlideManager.INSTANCE.loadImage(context, item != null ? item.getGoodsImage() : null, helper.getView(R.id.imageView), GlideManager.INSTANCE.getOptions());
    }
}
