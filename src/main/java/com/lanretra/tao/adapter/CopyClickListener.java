/*
 * Posts the tapped comment's goods id and text to the default EventBus as an IdNamePair, so that
 * whatever subscribes can copy the text.
 */
package com.lanretra.tao.adapter;

import android.view.View;

import app.event.IdNamePair;

import org.greenrobot.eventbus.EventBus;

public final class CopyClickListener implements View.OnClickListener {
    public final long goodsId;
    public final String text;
    
    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new IdNamePair(Long.valueOf(goodsId), text));
    }
    
    public CopyClickListener(long goodsId, String text) {
        super();
        this.goodsId = goodsId;
        this.text = text;
    }
}
