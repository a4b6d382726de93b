package com.lanretra.tao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 搜索联想词列表：每条为 [联想词, 数量]，显示联想词
 */
public final class SearchAdapter extends BaseQuickAdapter<List<? extends String>, BaseViewHolder> {
    public SearchAdapter(@Nullable List<List<? extends String>> data) {
        super(R.layout.item_search_word, data);
    }

    @Override
    public void convert(BaseViewHolder helper, List<? extends String> item) {
        helper.setText(R.id.wordText, item.get(0));
    }
}
