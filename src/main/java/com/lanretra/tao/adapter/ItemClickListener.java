/*
 * Opens AlbumActivity when an image in a shared-content card's grid is tapped. It passes the
 * card's full image list as "url" and the tapped grid position as "pos", so the album can start at
 * that image. The activity is started from the owning FindAdapter's context.
 */
package com.lanretra.tao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.activity.AlbumActivity;
import com.lanretra.tao.bean.Find;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final Find.ListBean bean;
    public final FindAdapter findAdapter;
    public final BaseViewHolder holder;
    public final Find.ListBean listBean;
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    
    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        Context context = FindAdapter.getAdapterContext(findAdapter);
        // The Anko helper builds the intent and adds each pair as an extra; position indexes the
        // same list sent under "url".
        AnkoInternals.internalStartActivity(context, AlbumActivity.class,
                new Pair[]{TuplesKt.to("url", bean.getItemImgList()), TuplesKt.to("pos", Integer.valueOf(position))});
    }
    
    public ItemClickListener(Find.ListBean bean, FindAdapter findAdapter, BaseViewHolder holder, Find.ListBean listBean, LinearLayout linearLayout, RecyclerView recyclerView) {
        super();
        this.bean = bean;
        this.findAdapter = findAdapter;
        this.holder = holder;
        this.listBean = listBean;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }
}
