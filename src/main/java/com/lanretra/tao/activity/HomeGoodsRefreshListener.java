package com.lanretra.tao.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanretra.tao.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class HomeGoodsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static final HomeGoodsRefreshListener INSTANCE;
    
    @Override
    public final void onRefresh() {
        EventBus.getDefault().post(new RefreshEvent());
    }
    
    HomeGoodsRefreshListener() {
        super();
    }
    
    static {
        INSTANCE = new HomeGoodsRefreshListener();
    }
}
