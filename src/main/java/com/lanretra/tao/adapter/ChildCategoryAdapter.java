package com.lanretra.tao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Category;

import java.util.List;

// 首页分类页顶部的子分类
public final class ChildCategoryAdapter extends BaseQuickAdapter<Category.SubBean, BaseViewHolder> {

    public ChildCategoryAdapter(List<Category.SubBean> data) {
        super(R.layout.item_home_category_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category.SubBean item) {
        helper.setText(R.id.titleText, item.getTitle());
    }
}
