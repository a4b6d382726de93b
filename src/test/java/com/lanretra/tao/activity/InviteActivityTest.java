package com.lanretra.tao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.module.RetrofitManager;
import com.lanretra.tao.utils.SharePreferencesUtil;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shop.server.LocalShop;

/** The invite screen, started from the task tab and the mine tab with no extras. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    private User user;

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void showsTheUsersPosterAndSharesIt() throws Exception {
        LocalShop.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RetrofitManager.INSTANCE.login(new BaseObserver<User>(host) {
            @Override
            public void onSuccess(User data, String msg) {
                user = data;
            }

            @Override
            public void onFailed(String msg, Integer code) {
            }
        }, "13800000000", "123456");
        waitFor(() -> user != null);
        SharePreferencesUtil.INSTANCE.writeString("token", user.getToken());

        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        waitFor(() -> activity.poster != null);
        assertEquals(LocalShop.start() + "img/invite-" + user.getId() + ".png", activity.poster.getImgUrl());

        activity.findViewById(R.id.btnInvite).performClick();
        shadowOf(getMainLooper()).idle();
        activity.getShareBottomFragment().getDialog().findViewById(R.id.btnWechat).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
