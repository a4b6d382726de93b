package com.lanretra.tao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Category;

import java.util.List;

// 首页全部分类弹窗
public final class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public CategoryAdapter(List<Category> data) {
        super(R.layout.item_home_category_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.titleText, item.getTitle());
    }
}
