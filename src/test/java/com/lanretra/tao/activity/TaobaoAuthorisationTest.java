package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Find;
import com.lanretra.tao.fragment.FindFragment;
import com.lanretra.tao.utils.SharePreferencesUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** A signed-in user's first buy leads to Taobao's authorisation page; once authorised, buying, 分享赚 and the shop go on. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoAuthorisationTest {
    @Rule
    public final MainTabs tabs = new MainTabs();

    private static DetailsActivity product(String id) {
        DetailsActivity activity = Screens.open(DetailsActivity.class, "id", id);
        Screens.waitUntil(() -> activity.getViewModel().getResult().getValue() != null
                && activity.getViewModel().getDetails().getValue() != null);
        return activity;
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void buy(DetailsActivity activity) {
        String coupon = activity.getViewModel().getResult().getValue().getCouponLink();
        activity.findViewById(R.id.btnConfirm).performClick();
        Screens.waitUntil(() -> coupon.equals(AlibcTrade.getLastOpenedUrl()));
    }

    @Test
    public void afterTheAuthorisationPageBuyingSharingAndTheShopGoOn() throws Exception {
        ShopSession.logInNew("17100000001");
        DetailsActivity mask = product("1017");
        Activity auth = tabs.openFrom(mask, mask.findViewById(R.id.btnConfirm));
        String url = auth.getIntent().getStringExtra("auth");
        assertEquals(LocalShop.start() + "oauth/login?token=" + SharePreferencesUtil.INSTANCE.readString("token"), url);
        assertTrue(page(url).contains("授权成功"));

        Activity main = tabs.open(5);
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        AppStart.settle();
        RecyclerView posts = ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(FindFragment.class.toString()).requireView().findViewById(R.id.mRecyclerView);
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnBuy).performClick();
        String trade = Screens.<Find.ListBean>rows(posts).get(0).getCouponLink();
        Screens.waitUntil(() -> trade.equals(AlibcTrade.getLastOpenedUrl()));

        buy(product("1003"));
        DetailsActivity lipstick = product("1019");
        buy(lipstick);
        assertTrue(tabs.openFrom(lipstick, lipstick.findViewById(R.id.btnShare)) instanceof ShareActivity);
        lipstick.findViewById(R.id.textView82).performClick();
        String shop = shadowOf(lipstick).getNextStartedActivity().getStringExtra("url");
        assertTrue(shop, shop.startsWith(LocalShop.start() + "shop.htm?id="));
        assertTrue(page(shop).contains("丝绒哑光口红"));
    }
}
