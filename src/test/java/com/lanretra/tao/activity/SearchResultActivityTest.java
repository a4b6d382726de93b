package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** The sort bar of the search results: the sales sort lists the best sellers first, the price sort the cheapest. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private SearchResultActivity activity;
    private BaseQuickAdapter<?, ?> adapter;

    @Before
    public void search() {
        LocalShop.start();
        activity = Screens.open(SearchResultActivity.class, "title", "女", "keyword", "女");
        adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter();
        Screens.waitUntil(() -> !adapter.getData().isEmpty());
    }

    /** Sorts with the button and returns the products shown once the new list has come. */
    private List<Product> sortBy(int button) {
        List<?> before = new ArrayList<>(adapter.getData());
        activity.findViewById(button).performClick();
        Screens.waitUntil(() -> !adapter.getData().isEmpty() && !adapter.getData().equals(before));
        List<Product> shown = new ArrayList<>();
        for (Object product : adapter.getData()) shown.add((Product) product);
        return shown;
    }

    @Test
    public void salesAndPriceSortsReorderTheProducts() {
        List<Product> bySales = sortBy(R.id.radio2);
        assertTrue(bySales.size() > 1);
        for (int i = 1; i < bySales.size(); i++) {
            assertTrue(bySales.get(i - 1).getMonthOrder() >= bySales.get(i).getMonthOrder());
        }

        List<Product> byPrice = sortBy(R.id.radio4);
        assertEquals(bySales.size(), byPrice.size());
        for (int i = 1; i < byPrice.size(); i++) {
            assertTrue(byPrice.get(i - 1).getFloorPrice() <= byPrice.get(i).getFloorPrice());
        }
    }

    @Test
    public void aRowReusedFromAnItemWithoutACouponShowsTheNextItemsCoupon() {
        ((Product) adapter.getData().get(0)).setCouponMoney(0);
        View reused = Screens.rebound(activity.findViewById(R.id.mRecyclerView), 0, 1);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_product_coupon).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.textView102).getVisibility());
    }
}
