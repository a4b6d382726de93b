package com.lanretra.tao.adapter;

import app.event.IdNamePair;

import org.greenrobot.eventbus.EventBus;

public final class CopyClickListener implements android.view.View.OnClickListener {
    public final long goodsId;
    public final java.lang.String text;
    
    @Override
    public final void onClick(android.view.View v) {
        EventBus.getDefault().post(new IdNamePair(Long.valueOf(goodsId), text));
    }
    
    public CopyClickListener(long goodsId, java.lang.String text) {
        super();
        this.goodsId = goodsId;
        this.text = text;
    }
}
