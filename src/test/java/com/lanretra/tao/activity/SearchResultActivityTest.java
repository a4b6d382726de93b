package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

/** The search results: the sales and price sorts, the keyboard's search, an empty answer and the layout switch. */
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
    public void theKeyboardSearchUsesTheTypedWordAndNoMatchEmptiesTheList() {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("面膜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil(() -> adapter.getData().stream().allMatch(p -> ((Product) p).getOriginalTitle().contains("面膜")));

        search.setText("没有这样的商品");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil(() -> adapter.getData().isEmpty());
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aLayoutSwitchAfterTheNextPageShowsEachProductOnce() {
        activity = Screens.open(SearchResultActivity.class, "title", "全部");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> Screens.rows(list).size() == 20);
        Screens.scrollToEnd(list);
        Screens.waitUntil(() -> Screens.rows(list).size() == 40);
        activity.findViewById(R.id.change).performClick();
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        activity.findViewById(R.id.change).performClick();
        Screens.waitUntil(() -> Screens.rows(list).size() != 40);
        assertEquals(Screens.rows(list).size(), Screens.<Product>rows(list).stream().map(Product::getGoodsId).distinct().count());
    }

    @Test
    public void aRowReusedFromAnItemWithoutACouponShowsTheNextItemsCoupon() {
        ((Product) adapter.getData().get(0)).setCouponMoney(0);
        View reused = Screens.rebound(activity.findViewById(R.id.mRecyclerView), 0, 1);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_product_coupon).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.textView102).getVisibility());
    }
}
