package com.lanretra.tao.activity;

import com.lanretra.tao.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class HomeGoodsRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public static final com.lanretra.tao.activity.HomeGoodsRefreshListener INSTANCE;
    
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
