package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.NineProductEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** The 9.9 entry of the home page: NineActivity (a tab a navigation, the columns above) and NineChildActivity. */
@RunWith(RobolectricTestRunner.class)
public class NineActivityTest {

    @Before
    public void startServer() {
        LocalShop.start();
    }

    private static List<String> titles(LinearLayout rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.titleText)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsItsNavigationTabsAndColumnsAndAColumnOpensItsOwnList() {
        NineActivity activity = Screens.open(NineActivity.class, "title", "9.9包邮", "type", 2);
        View list = activity.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals(4, tabs.getTabCount());
        LinearLayout columns = list.findViewById(R.id.headerLayout);
        assertEquals(Arrays.asList("今日爆款", "新品上架", "低价好物"), titles(columns));

        columns.getChildAt(0).performClick();
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineChildActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("今日爆款", column.getStringExtra("id"));
        assertEquals("今日爆款", column.getStringExtra("title"));
    }

    @Test
    public void aColumnListsItsProductsBestSellingFirstUnderItsOwnHeader() {
        NineChildActivity activity = Screens.open(NineChildActivity.class, "id", "今日爆款", "title", "今日爆款");
        View list = activity.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        assertEquals(Arrays.asList("今日爆款"), titles(activity.findViewById(R.id.productLayout)));
        List<NineProductEntity.ListBeanX> rows = Screens.rows(list);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getMonthOrder() >= rows.get(i).getMonthOrder());
        }
    }
}
