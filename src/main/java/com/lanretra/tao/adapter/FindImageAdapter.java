package com.lanretra.tao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.utils.GlideManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 发现页一条动态里的图片（九宫格）
 */
public final class FindImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FindImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_find_image, data);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        GlideManager.INSTANCE.loadImage(this.mContext, item, imageView, GlideManager.INSTANCE.getGoodsOptions());
    }
}
