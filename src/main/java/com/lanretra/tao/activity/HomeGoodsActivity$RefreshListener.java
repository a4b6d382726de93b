package com.lanretra.tao.activity;

import com.lanretra.tao.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class HomeGoodsActivity$RefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public static final com.lanretra.tao.activity.HomeGoodsActivity$RefreshListener INSTANCE;
    
    @java.lang.Override()
    public final void onRefresh() {
        EventBus.getDefault().post(new RefreshEvent());
    }
    
    HomeGoodsActivity$RefreshListener() {
        super();
    }
    
    static {
        INSTANCE = new HomeGoodsActivity$RefreshListener();
    }
}
