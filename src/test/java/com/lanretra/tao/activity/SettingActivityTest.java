package com.lanretra.tao.activity;

import static org.junit.Assert.assertTrue;

import com.lanretra.tao.R;
import com.lanretra.tao.event.LogoutEvent;
import com.lanretra.tao.utils.DataTools;
import com.lanretra.tao.utils.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final PostedEvents events = new PostedEvents();

    @Test
    public void loggingOutClearsTheTokenAndPostsLogoutEvent() {
        SharePreferencesUtil.INSTANCE.writeString("token", "a-token");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.btnLogout).performClick();

        assertTrue(DataTools.Companion.isLoggedOut());
        assertTrue(events.posted.get(0) instanceof LogoutEvent);
        assertTrue(setting.isFinishing());
    }
}
