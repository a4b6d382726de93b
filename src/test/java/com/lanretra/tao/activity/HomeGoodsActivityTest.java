package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.fragment.HomeGoodsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shop.server.LocalShop;

/** The theme entries of the home page: HomeGoodsActivity (one tab a column) and HomeGoodsChildActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsActivityTest {

    @Before
    public void startServer() {
        LocalShop.start();
    }

    private static String columnTitle(View list) {
        LinearLayout columns = list.findViewById(R.id.headerLayout);
        return columns.getChildCount() == 0 ? null
                : ((TextView) columns.getChildAt(0).findViewById(R.id.titleText)).getText().toString();
    }

    private static Fragment firstTab(HomeGoodsActivity activity) {
        Fragment first = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (first == null && f instanceof HomeGoodsFragment) first = f;
        }
        return first;
    }

    private static View firstTabsList(HomeGoodsActivity activity) {
        return firstTab(activity).requireView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void aThemeShowsATabForEachOfItsColumnsAndTheFirstColumnsProducts() {
        HomeGoodsActivity activity = Screens.open(HomeGoodsActivity.class, "title", "好券直播", "id", 1);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        Screens.waitUntil(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("全部", "女装", "美妆", "食品"), titles);

        View list = firstTabsList(activity);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        assertEquals(20, Screens.rows(list).size());
        assertEquals("直播爆款", columnTitle(list));
    }

    @Test
    public void aThemesTabsCanBeVisitedInAnyOrderAndKeepTheirProductsInARemadeViewAndARecreatedScreen() {
        ActivityController<HomeGoodsActivity> screen = Robolectric.buildActivity(HomeGoodsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), HomeGoodsActivity.class).putExtra("title", "好券直播").putExtra("id", 1)).setup();
        HomeGoodsActivity activity = screen.get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        Screens.waitUntil(() -> tabs.getTabCount() > 0);
        for (int tab : new int[]{3, 0, 2, 1}) {
            tabs.getTabAt(tab).select();
            AppStart.settle();
        }
        assertEquals(20, Screens.rows(firstTabsList(activity)).size());

        Fragment first = firstTab(activity);
        Screens.remakeView(first);
        View list = first.requireView().findViewById(R.id.mRecyclerView);
        assertEquals("直播爆款", columnTitle(list));
        Screens.scrollToEnd(list);
        Screens.waitUntil(() -> Screens.rows(list).size() > 20);
        assertEquals(40, Screens.rows(list).size());

        screen.recreate();
        Screens.waitUntil(() -> !Screens.rows(firstTabsList(screen.get())).isEmpty());
    }

    @Test
    public void aThemeColumnListsTwentyProductsUnderItsHeaderAndTwentyMoreOnScrolling() {
        HomeGoodsChildActivity activity = Screens.open(HomeGoodsChildActivity.class, "title", "有好货", "id", 4092);
        View list = activity.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        assertEquals(20, Screens.rows(list).size());
        assertEquals("口碑好物", columnTitle(list));

        Screens.scrollToEnd(list);
        Screens.waitUntil(() -> Screens.rows(list).size() > 20);
        assertEquals(40, Screens.rows(list).size());
    }
}
