package com.lanretra.tao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.Order;
import com.lanretra.tao.bean.Report;
import com.lanretra.tao.bean.TeamSubData;
import com.lanretra.tao.fragment.CashFragment;
import com.lanretra.tao.fragment.MineProfitFragment;
import com.lanretra.tao.fragment.MineTeamFragment;
import com.lanretra.tao.fragment.OrderFragment;
import com.lanretra.tao.module.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shop.server.ShopServer;

/** The tabs MineFragment opens with "position", for the server's demo account. */
@RunWith(RobolectricTestRunner.class)
public class MinePageActivityTest {
    private MinePageActivity activity;

    @Before
    public void logIn() {
        ShopSession.logInDemo();
    }

    /** Opens the page at a tab as MineFragment does and returns that tab's view once it shows. */
    private View open(int position, Class<?> fragment) {
        activity = Screens.open(MinePageActivity.class, "position", position);
        return shown(fragment);
    }

    private View shown(Class<?> fragment) {
        shadowOf(getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentByTag(fragment.toString()).requireView();
        assertTrue(activity.findViewById(R.id.main_tabs).isShown() && view.isShown());
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<Object> list(View view) {
        return Screens.rows(view.findViewById(R.id.mRecyclerView));
    }

    private static List<String> orderSns(List<?> orders) {
        List<String> sns = new ArrayList<>();
        for (Object o : orders) sns.add(((Order.ListBean) o).getOrderSn());
        return sns;
    }

    private static List<String> nicknames(List<?> members) {
        List<String> names = new ArrayList<>();
        for (Object m : members) names.add(((TeamSubData.ListBean) m).getNickname());
        return names;
    }

    private static double balance(View cash) {
        return Double.parseDouble(text(cash, R.id.balanceText).replace("¥", ""));
    }

    @Test
    public void profitShowsTheServersReport() {
        Report report = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getReport(o));
        View view = open(1, MineProfitFragment.class);
        Screens.waitUntil(() -> !text(view, R.id.todayOrder).isEmpty());
        assertEquals(String.valueOf(report.getTodayOrder()), text(view, R.id.todayOrder));
        assertEquals("¥" + report.getTodayCommission(), text(view, R.id.todayCommission));
        assertEquals(String.valueOf(report.getYesterdayOrder()), text(view, R.id.yesterdayOrder));
        assertEquals(String.valueOf(report.getThisMonthOrder()), text(view, R.id.thisMonthOrder));
        assertEquals("¥" + report.getThisMonthCommission(), text(view, R.id.thisMonthCommission));
        assertEquals("¥" + report.getLastMonthCommission(), text(view, R.id.lastMonthCommission));
    }

    @Test
    public void ordersShowTheServersOrdersForEachFilter() {
        List<String> own = orderSns(ShopSession.<Order>fetch(o -> RetrofitManager.INSTANCE.getOrder(o, 1, 1, 0, 0, null)).getList());
        List<String> settledOfTeam = orderSns(ShopSession.<Order>fetch(o -> RetrofitManager.INSTANCE.getOrder(o, 1, 2, 0, 3, null)).getList());
        View view = open(2, OrderFragment.class);
        Screens.waitUntil(() -> list(view).size() == own.size());
        assertEquals(own, orderSns(list(view)));

        view.findViewById(R.id.levelTeam).performClick();
        view.findViewById(R.id.statusSettled).performClick();
        Screens.waitUntil(() -> orderSns(list(view)).equals(settledOfTeam));
        assertFalse(settledOfTeam.isEmpty());
    }

    @Test
    public void teamShowsTheServersMembersByLevel() {
        TeamSubData direct = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getSub(o, 1, 1));
        TeamSubData indirect = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getSub(o, 1, 2));
        View view = open(4, MineTeamFragment.class);
        Screens.waitUntil(() -> list(view).size() == direct.getList().size());
        assertEquals(nicknames(direct.getList()), nicknames(list(view)));
        assertEquals("共" + direct.getTotal() + "人", text(view, R.id.totalText));

        view.findViewById(R.id.levelIndirect).performClick();
        Screens.waitUntil(() -> nicknames(list(view)).equals(nicknames(indirect.getList())));
        assertEquals("共" + indirect.getTotal() + "人", text(view, R.id.totalText));
    }

    @Test
    public void aWithdrawalAfterBindingAlipayWithTheIssuedCodeLowersTheBalance() {
        open(1, MineProfitFragment.class).findViewById(R.id.btnCash).performClick();
        View cash = shown(CashFragment.class);
        Screens.waitUntil(() -> !text(cash, R.id.balanceText).isEmpty());
        assertEquals("绑定支付宝账号", text(cash, R.id.alipayText));

        cash.findViewById(R.id.alipayText).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class, started).setup().get();
        ((EditText) bind.findViewById(R.id.nameText)).setText("张三");
        ((EditText) bind.findViewById(R.id.accountText)).setText("zhangsan@example.com");
        bind.findViewById(R.id.btnCode).performClick();
        assertTrue(bind.findViewById(R.id.btnCode).isEnabled());
        ((EditText) bind.findViewById(R.id.phoneEditText)).setText("13800000000");
        bind.findViewById(R.id.btnCode).performClick();
        Screens.waitUntil(() -> ShopServer.codeFor("13800000000") != null);
        ((EditText) bind.findViewById(R.id.editText5)).setText(ShopServer.codeFor("13800000000"));
        bind.findViewById(R.id.btn_binding).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(bind::isFinishing);

        Screens.waitUntil(() -> text(cash, R.id.alipayText).contains("zhangsan@example.com"));
        double before = balance(cash);
        ((EditText) cash.findViewById(R.id.moneyEditText)).setText("1");
        cash.findViewById(R.id.btnCash).performClick();
        Screens.waitUntil(() -> balance(cash) != before);
        assertEquals(before - 1, balance(cash), 0.001);
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedWithTheServersMessageAlsoInARemadeView() {
        open(3, CashFragment.class);
        Screens.remakeView(activity.getSupportFragmentManager().findFragmentByTag(CashFragment.class.toString()));
        View cash = shown(CashFragment.class);
        Screens.waitUntil(() -> !text(cash, R.id.balanceText).isEmpty());
        double before = balance(cash);
        ((EditText) cash.findViewById(R.id.moneyEditText)).setText(String.valueOf(before + 100));
        cash.findViewById(R.id.btnCash).performClick();

        Screens.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, balance(cash), 0.001);
    }
}
