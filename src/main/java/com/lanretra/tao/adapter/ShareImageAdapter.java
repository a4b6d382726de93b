package com.lanretra.tao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.CopyWritingEntity;
import com.lanretra.tao.utils.GlideManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 分享素材图片，勾选的图片会被保存或分享
 */
public final class ShareImageAdapter extends BaseQuickAdapter<CopyWritingEntity.ImageBean, BaseViewHolder> {
    public ShareImageAdapter(@Nullable List<CopyWritingEntity.ImageBean> data) {
        super(R.layout.item_share_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CopyWritingEntity.ImageBean item) {
        ImageView imageView = helper.getView(R.id.imageView);
        GlideManager.INSTANCE.loadImage(this.mContext, item.getUrl(), imageView, GlideManager.INSTANCE.getGoodsOptions());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        checkBox.setChecked(item.getCheckStatus());
    }
}
