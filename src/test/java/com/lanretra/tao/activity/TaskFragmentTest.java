package com.lanretra.tao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.R;
import com.lanretra.tao.adapter.DateAdapter;
import com.lanretra.tao.bean.DateEntity;
import com.lanretra.tao.bean.TaskListEntity;
import com.lanretra.tao.fragment.TaskFragment;
import com.lanretra.tao.module.RetrofitManager;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's task tab (TaskFragment): the sign-in calendar, signing in, and a task recorded when it ends. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    @Rule
    public final MainTabs tabs = new MainTabs();

    /** The days of this month that the calendar marks as signed. */
    private static List<Integer> markedDays(Activity main) {
        List<Integer> days = new ArrayList<>();
        for (DateEntity day : ((DateAdapter) ((RecyclerView) main.findViewById(R.id.dateRecyclerView)).getAdapter()).entities) {
            if (day.getType() == 0 && day.isStatus()) days.add(day.getDate());
        }
        return days;
    }

    /** The server's own record of a task for the signed-in user. */
    private static TaskListEntity servedTask(String label) {
        for (TaskListEntity task : ShopSession.<List<TaskListEntity>>fetch(RetrofitManager.INSTANCE::getTask)) {
            if (label.equals(task.getLabel())) return task;
        }
        throw new AssertionError("the server has no task " + label);
    }

    /** The button of the tab's row showing the task with this title. */
    private static TextView taskButton(Activity main, String title) {
        ViewGroup rows = main.findViewById(R.id.taskLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.taskTitle)).getText().toString())) return row.findViewById(R.id.btnTask);
        }
        throw new AssertionError("the tab shows no task " + title);
    }

    @Test
    public void signingInMarksTodayAndASecondSignInTheSameDayIsRefused() throws Exception {
        ShopSession.logInNew("17000000001");
        Activity main = tabs.open(4);
        assertEquals(List.of(), markedDays(main));
        List<Integer> today = List.of(LocalDate.now().getDayOfMonth());

        main.findViewById(R.id.btnSign).performClick();
        Screens.waitUntil(() -> !markedDays(main).isEmpty());
        assertEquals(today, markedDays(main));
        assertEquals("签到成功，金币+5", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.btnSign).performClick();
        Screens.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(today, markedDays(main));

        RecyclerView calendar = main.findViewById(R.id.dateRecyclerView);
        List<DateEntity> days = ((DateAdapter) calendar.getAdapter()).entities;
        int signed = 0;
        while (!days.get(signed).isStatus()) signed++;
        assertNull(Screens.rebound(calendar, signed, signed == days.size() - 1 ? signed - 1 : signed + 1).findViewById(R.id.tv_date).getBackground());
        // a blank cell before the 1st, unless the month starts on a Sunday
        assertTrue(Screens.rebound(calendar, 0, signed).isClickable());
    }

    @Test
    public void withoutAUserTheTabShowsTheServersRefusalAndFillsAfterASignInAlsoInARemadeView() throws Exception {
        Activity main = tabs.open(4);
        Screens.remakeView(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(TaskFragment.class.toString()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = main.findViewById(R.id.taskLayout);
        assertEquals(0, rows.getChildCount());

        Activity login = Screens.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.accountEditText)).setText("13800000000");
        ((EditText) login.findViewById(R.id.passwordText)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        Screens.waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(ShopSession.<List<TaskListEntity>>fetch(RetrofitManager.INSTANCE::getTask).size(), rows.getChildCount());
    }

    @Test
    public void whenTheBrowseTimerEndsTheTaskIsRecordedOnTheServer() throws Exception {
        ShopSession.logInNew("17000000002");
        Activity main = tabs.open(4);
        String title = servedTask("browseGoods").getTitle();
        assertEquals("去完成", taskButton(main, title).getText().toString());

        assertTrue(tabs.openFrom(main, taskButton(main, title)) instanceof RecommendActivity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));

        Screens.waitUntil(() -> "已完成".equals(taskButton(main, title).getText().toString()));
        assertEquals(1, servedTask("browseGoods").getStatus());
    }
}
