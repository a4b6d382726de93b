package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.HomeCategory;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.fragment.CategoryFragment;
import com.lanretra.tao.module.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** The "分类" tab of MainActivity: the catalogue's categories, their sub-categories, a sub-category's products. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {
    private Activity main;
    private View tab;
    private List<HomeCategory> served;

    @Before
    public void openTab() throws Exception {
        LocalShop.start();
        served = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getHomeCategory(o));
        main = Screens.laterStart().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        AppStart.settle();
        tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.toString()).requireView();
    }

    private static List<String> titles(List<HomeCategory.SubBean> subs) {
        List<String> titles = new ArrayList<>();
        for (HomeCategory.SubBean sub : subs) titles.add(sub.getTitle());
        return titles;
    }

    @Test
    public void listsTheCategoriesAndShowsTheChosenOnesSubCategories() {
        ViewGroup categories = tab.findViewById(R.id.categoryLayout);
        assertEquals(served.size(), categories.getChildCount());
        for (int i = 0; i < served.size(); i++) {
            assertEquals(served.get(i).getTitle(), ((TextView) categories.getChildAt(i)).getText().toString());
        }
        assertEquals(titles(served.get(0).getSub()), titles(Screens.rows(tab.findViewById(R.id.mRecyclerView))));

        categories.getChildAt(1).performClick();
        assertTrue(categories.getChildAt(1).isSelected());
        assertEquals(titles(served.get(1).getSub()), titles(Screens.rows(tab.findViewById(R.id.mRecyclerView))));
    }

    @Test
    public void aSubCategoryOpensAListOfOnlyItsProducts() {
        RecyclerView cells = tab.findViewById(R.id.mRecyclerView);
        List<HomeCategory.SubBean> subs = Screens.rows(cells);
        int cell = 0;
        while (subs.get(cell).getItemType() != 1) cell++;
        int cid = subs.get(cell).getId();
        cells.findViewHolderForAdapterPosition(cell).itemView.performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
        View list = results.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        ProductData ofSub = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getProduct(o, 1, cid, 0, 0, 0, 0, null, 1, "desc"));
        ProductData all = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getProduct(o, 1, 0, 0, 0, 0, 0, null, 1, "desc"));
        assertEquals(ids(ofSub.getList()), ids(Screens.rows(list)));
        assertTrue(ofSub.getList().size() < all.getList().size());
    }

    private static List<Long> ids(List<Product> products) {
        List<Long> ids = new ArrayList<>();
        for (Product p : products) ids.add(p.getGoodsId());
        return ids;
    }
}
