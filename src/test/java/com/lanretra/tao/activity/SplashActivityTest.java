package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanretra.tao.AppStart;
import com.lanretra.tao.MainActivity;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.module.RetrofitManager;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shop.server.LocalShop;

/** The app's start from the manifest's launcher, as AppStart runs it: welcome pages, the home tab, the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void startServer() {
        LocalShop.start();
    }

    /** The products of the home tab, once it has them. */
    private static List<Product> homeProducts(Activity main) {
        View list = main.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        return Screens.rows(list);
    }

    private static List<Long> ids(List<Product> products) {
        List<Long> ids = new ArrayList<>();
        for (Product p : products) ids.add(p.getGoodsId());
        return ids;
    }

    @Test
    public void aFirstStartShowsTheWelcomePagesAndEnterReachesMainActivity() throws Exception {
        WelcomeActivity welcome = (WelcomeActivity) AppStart.launch().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager_header_home);
        assertEquals(3, pager.getAdapter().getCount());
        View enter = welcome.findViewById(R.id.button9);
        assertFalse(enter.isShown());

        pager.setCurrentItem(2, false);
        assertTrue(enter.isShown());
        enter.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aLaterStartGoesStraightToTheHomeTabListingTheServersProducts() throws Exception {
        Activity main = Screens.laterStart().get();
        assertTrue(main instanceof MainActivity);
        ProductData served = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getProduct(o, 1, 0, 1, null, null, null, null, 1, "desc"));
        assertEquals(ids(served.getList()), ids(homeProducts(main)));
    }

    @Test
    public void aCopiedTitleShowsItsProductWhenTheAppReturnsAndItsButtonOpensTheDetails() throws Exception {
        ActivityController<? extends Activity> main = Screens.laterStart();
        Product product = homeProducts(main.get()).get(2);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        main.pause().stop();
        clipboard.setPrimaryClip(ClipData.newPlainText(null, product.getGoodsTitle()));
        main.restart().resume();
        FragmentActivity activity = (FragmentActivity) main.get();
        Screens.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof AlertDialog);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("").requireView();
        assertEquals(product.getGoodsTitle(), ((TextView) dialog.findViewById(R.id.goodsTitle)).getText().toString());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.findViewById(R.id.btnDetails).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(product.getGoodsId()), details.getStringExtra("id"));
    }
}
