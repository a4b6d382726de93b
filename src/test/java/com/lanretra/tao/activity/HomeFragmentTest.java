package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Category;
import com.lanretra.tao.bean.HomeMainEntity;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.fragment.HomeFragment;
import com.lanretra.tao.module.RetrofitManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shop.server.LocalShop;

/** MainActivity's home tab: the home page's feed and entries, and a category page with its sort bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<? extends Activity> screen;
    private FragmentActivity main;
    private HomeFragment home;

    @Before
    public void openHomeTab() throws Exception {
        LocalShop.start();
        screen = Screens.laterStart();
        showHomeTab();
    }

    private void showHomeTab() {
        main = (FragmentActivity) screen.get();
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(0).performClick();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.toString());
    }

    /** The pager's page at a position (0 is the home page, then one a category), as the pager holds it. */
    private Fragment pageFragment(int position) {
        String tag = "android:switcher:" + R.id.mPager + ":" + position;
        Screens.waitUntil(() -> home.getChildFragmentManager().findFragmentByTag(tag) != null
                && home.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return home.getChildFragmentManager().findFragmentByTag(tag);
    }

    private View page(int position) {
        return pageFragment(position).requireView();
    }

    /** A page's product list, once it shows products. */
    private static View productList(View page) {
        View list = page.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        return list;
    }

    private static List<Long> ids(List<Product> products) {
        List<Long> ids = new ArrayList<>();
        for (Product p : products) ids.add(p.getGoodsId());
        return ids;
    }

    @Test
    public void theHomePageShowsTwentyProductsAndTheServersNextTwentyOnScrollingAndItsNewsOnceInARemadeView() {
        Screens.remakeView(pageFragment(0));
        HomeMainEntity served = ShopSession.fetch(RetrofitManager.INSTANCE::getIndex);
        assertEquals(served.getNewsflash().getData().size(), ((ViewGroup) page(0).findViewById(R.id.adFlipper)).getChildCount());
        View list = productList(page(0));
        assertEquals(20, Screens.rows(list).size());

        Screens.scrollToEnd(list);
        Screens.waitUntil(() -> Screens.rows(list).size() > 20);
        ProductData next = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getProduct(o, 2, 0, 1, null, null, null, null, 1, "desc"));
        assertEquals(ids(next.getList()), ids(Screens.<Product>rows(list).subList(20, Screens.rows(list).size())));

        Screens.<Product>rows(list).get(0).setCouponMoney(0);
        View reused = Screens.rebound(list, 0, 1);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_product_coupon).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.textView102).getVisibility());
    }

    @Test
    public void openingAHomeProductSavesItAsAFootprintAndStartsDetailsWithItsId() {
        RecyclerView list = (RecyclerView) productList(page(0));
        Product first = Screens.<Product>rows(list).get(0);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(first.getGoodsId()), details.getStringExtra("id"));
        assertEquals(first.getGoodsId(), LitePal.order("id desc").find(Product.class).get(0).getGoodsId());
    }

    @Test
    public void theNineAndThemeEntriesOpenTheirLists() {
        main.findViewById(R.id.linearLayout11).performClick();
        Intent nine = shadowOf(main).getNextStartedActivity();
        assertEquals(NineActivity.class.getName(), nine.getComponent().getClassName());
        assertEquals("9.9包邮", nine.getStringExtra("title"));
        assertEquals(2, nine.getIntExtra("type", 0));

        main.findViewById(R.id.linearLayout12).performClick();
        Intent theme = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeGoodsActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("好券直播", theme.getStringExtra("title"));
        assertEquals(1, theme.getIntExtra("id", 0));
    }

    private static List<Double> prices(View list) {
        List<Double> prices = new ArrayList<>();
        for (Object row : Screens.rows(list)) prices.add(((Product) row).getFloorPrice());
        return prices;
    }

    private static List<Double> pricesAfterClicking(View page, View list) {
        List<Object> before = Screens.rows(list);
        page.findViewById(R.id.radio4).performClick();
        Screens.waitUntil(() -> Screens.rows(list) != before && !Screens.rows(list).isEmpty());
        return prices(list);
    }

    @Test
    public void aCategoryTabListsOnlyItsProductsAlsoInARecreatedScreenAndThePriceSortReversesOnTheSecondClick() {
        page(1);
        screen.recreate();
        showHomeTab();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        Screens.waitUntil(() -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).select();
        View page = page(1);
        View list = productList(page);
        List<Category.SubBean> subCategories = Screens.rows(page.findViewById(R.id.cateRecyclerView));
        for (Object row : Screens.rows(list)) {
            String title = ((Product) row).getOriginalTitle();
            assertTrue(title, subCategories.stream().anyMatch(sub -> title.contains(sub.getTitle())));
        }

        List<Double> ascending = pricesAfterClicking(page, list);
        List<Double> sorted = new ArrayList<>(ascending);
        Collections.sort(sorted);
        assertEquals(sorted, ascending);
        assertTrue(ascending.get(0) < ascending.get(ascending.size() - 1));

        List<Double> descending = pricesAfterClicking(page, list);
        Collections.reverse(descending);
        assertEquals(ascending, descending);
    }
}
