package com.lanretra.tao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.BillEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordAdapter extends BaseQuickAdapter<BillEntity.ListBean, BaseViewHolder> {
    public RecordAdapter(@Nullable List<BillEntity.ListBean> data) {
        super(R.layout.item_record_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable BillEntity.ListBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.titleText, item.getTitle())
                .setText(R.id.moneyText, String.valueOf(item.getMoney()))
                .setText(R.id.timeText, item.getCreateDate());
    }
}
