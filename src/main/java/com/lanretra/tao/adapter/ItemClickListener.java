package com.lanretra.tao.adapter;

import android.content.Context;

import com.lanretra.tao.activity.AlbumActivity;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    public final com.lanretra.tao.bean.Find.ListBean bean;
    public final com.lanretra.tao.adapter.FindAdapter findAdapter;
    public final com.chad.library.adapter.base.BaseViewHolder holder;
    public final com.lanretra.tao.bean.Find.ListBean listBean;
    public final android.widget.LinearLayout linearLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    
    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<java.lang.Object, com.chad.library.adapter.base.BaseViewHolder> adapter, android.view.View view, int position) {
        Context context = FindAdapter.getAdapterContext(findAdapter);
        AnkoInternals.internalStartActivity(context, AlbumActivity.class,
                new Pair[]{TuplesKt.to("url", bean.getItemImgList()), TuplesKt.to("pos", Integer.valueOf(position))});
    }
    
    public ItemClickListener(com.lanretra.tao.bean.Find.ListBean bean, com.lanretra.tao.adapter.FindAdapter findAdapter, com.chad.library.adapter.base.BaseViewHolder holder, com.lanretra.tao.bean.Find.ListBean listBean, android.widget.LinearLayout linearLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super();
        this.bean = bean;
        this.findAdapter = findAdapter;
        this.holder = holder;
        this.listBean = listBean;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }
}
