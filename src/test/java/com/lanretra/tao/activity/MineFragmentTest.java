package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.MineData;
import com.lanretra.tao.fragment.MineFragment;
import com.lanretra.tao.module.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's mine tab (MineFragment): the user's nickname and figures after a login, emptied by a logout, also in a view made again. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final int[] FIGURES = {R.id.accountText, R.id.lt1, R.id.lt2, R.id.lt3, R.id.lt4, R.id.textView119};

    @Rule
    public final MainTabs tabs = new MainTabs();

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
        Activity main = tabs.open(5);
        assertEquals(List.of("请点击登录", "-", "-", "-", "-", "0"), shown(main));

        Activity login = tabs.openFrom(main, main.findViewById(R.id.accountText));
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
        Activity main = tabs.open(5);
        List<String> served = served();
        Screens.waitUntil(() -> shown(main).equals(served));

        tabs.openFrom(main, main.findViewById(R.id.setting)).findViewById(R.id.btnLogout).performClick();
        assertEquals(List.of("请点击登录", "-", "-", "-", "-", "0"), shown(main));
        Screens.remakeView(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MineFragment.class.toString()));
        assertEquals(List.of("请点击登录", "-", "-", "-", "-", "0"), shown(main));
    }
}
