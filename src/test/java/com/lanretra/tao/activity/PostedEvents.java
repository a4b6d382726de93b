package com.lanretra.tao.activity;

import com.lanretra.tao.event.LoginEvent;
import com.lanretra.tao.event.LogoutEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

/** Records the login and logout events posted on EventBus while a test runs. */
public final class PostedEvents extends ExternalResource {
    final List<Object> posted = new ArrayList<>();

    @Override
    protected void before() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        posted.add(event);
    }
}
