package com.lanretra.tao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.lanretra.tao.bean.AdEntity;
import com.lanretra.tao.utils.GlideManager;

import java.util.ArrayList;
import java.util.List;

// 广告图的翻页
public final class MineAdPagerAdapter extends PagerAdapter {
    private final FragmentActivity activity;
    private List<AdEntity.ListBean> data = new ArrayList<>();

    public MineAdPagerAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public final void setData(List<AdEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideManager.INSTANCE.loadImage(activity, data.get(position).getImage(), imageView, GlideManager.INSTANCE.getAdOptions());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
