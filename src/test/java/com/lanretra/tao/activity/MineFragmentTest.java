package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.MineData;
import com.lanretra.tao.module.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shop.server.LocalShop;

/** MainActivity's mine tab (MineFragment): the user's nickname and figures after a login, emptied by a logout. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final int[] FIGURES = {R.id.accountText, R.id.lt1, R.id.lt2, R.id.lt3, R.id.lt4, R.id.textView119};

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startServer() {
        LocalShop.start();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<? extends Activity> screen : started) screen.pause().stop().destroy();
    }

    /** MainActivity after a later start, on its mine tab. */
    private Activity mineTab() throws Exception {
        ActivityController<? extends Activity> main = Screens.laterStart();
        started.add(main);
        ((ViewGroup) main.get().findViewById(R.id.main_tabs)).getChildAt(5).performClick();
        AppStart.settle();
        return main.get();
    }

    /** Starts the screen that a tap on the view asks for, as Android would. */
    private Activity openFrom(Activity main, int view) throws ClassNotFoundException {
        main.findViewById(view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        started.add(screen);
        return screen.get();
    }

    private static List<String> shown(Activity main) {
        List<String> texts = new ArrayList<>();
        for (int id : FIGURES) texts.add(((TextView) main.findViewById(id)).getText().toString());
        return texts;
    }

    private static List<String> served() {
        MineData mine = ShopSession.fetch(RetrofitManager.INSTANCE::getMine);
        return List.of(mine.getNickname(), String.valueOf(mine.getTodayCommission()), String.valueOf(mine.getYesterdayCommission()),
                String.valueOf(mine.getThisMonthCommission()), String.valueOf(mine.getLastMonthCommission()), String.valueOf(mine.getTotalAmount()));
    }

    @Test
    public void afterALoginTheTabShowsTheUsersNicknameAndFigures() throws Exception {
        Activity main = mineTab();
        assertEquals(List.of("请点击登录", "-", "-", "-", "-", "0"), shown(main));

        Activity login = openFrom(main, R.id.accountText);
        ((EditText) login.findViewById(R.id.accountEditText)).setText("13800000000");
        ((EditText) login.findViewById(R.id.passwordText)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        Screens.waitUntil(login::isFinishing);

        List<String> served = served();
        Screens.waitUntil(() -> shown(main).equals(served));
    }

    @Test
    public void loggingOutInSettingsEmptiesTheTab() throws Exception {
        ShopSession.logInDemo();
        Activity main = mineTab();
        List<String> served = served();
        Screens.waitUntil(() -> shown(main).equals(served));

        openFrom(main, R.id.setting).findViewById(R.id.btnLogout).performClick();
        assertEquals(List.of("请点击登录", "-", "-", "-", "-", "0"), shown(main));
    }
}
