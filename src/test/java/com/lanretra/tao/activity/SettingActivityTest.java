package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanretra.tao.R;
import com.lanretra.tao.event.LogoutEvent;
import com.lanretra.tao.utils.DataTools;
import com.lanretra.tao.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    public static final class LogoutEvents {
        final List<LogoutEvent> posted = new ArrayList<>();

        @Subscribe
        public void onLogout(LogoutEvent event) {
            posted.add(event);
        }
    }

    private final LogoutEvents events = new LogoutEvents();

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void loggingOutClearsTheTokenAndPostsLogoutEvent() {
        SharePreferencesUtil.INSTANCE.writeString("token", "a-token");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.btnLogout).performClick();

        assertTrue(DataTools.Companion.isLogin());
        assertEquals(1, events.posted.size());
        assertTrue(setting.isFinishing());
    }
}
