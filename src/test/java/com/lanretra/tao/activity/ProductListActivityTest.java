package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.Transformation;
import com.lanretra.tao.viewmodels.ProductListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** ProductListActivity as HomeChildFragment opens it for a sub-category, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {
    private ProductListActivity activity;
    private View list;
    private int answers;

    @Before
    public void openSubCategory() {
        LocalShop.start();
        activity = Screens.open(ProductListActivity.class, "id", 101, "title", "连衣裙", "keyword", "连衣裙");
        list = activity.findViewById(R.id.mRecyclerView);
        ViewModelProviders.of(activity).get(ProductListViewModel.class).getProducts().observeForever(products -> answers++);
        Screens.waitUntil(() -> answers > 0 && !Screens.rows(list).isEmpty());
    }

    private List<Double> pricesAfterClicking(int sortButton) {
        int before = answers;
        activity.findViewById(sortButton).performClick();
        Screens.waitUntil(() -> answers > before);
        List<Double> prices = new ArrayList<>();
        for (Object row : Screens.rows(list)) prices.add(((Product) row).getFloorPrice());
        return prices;
    }

    @Test
    public void listsOnlyTheSubCategoryAndThePriceSortReversesOnTheSecondClick() {
        for (Object row : Screens.rows(list)) assertTrue(((Product) row).getOriginalTitle().contains("连衣裙"));

        List<Double> ascending = pricesAfterClicking(R.id.radio4);
        List<Double> sorted = new ArrayList<>(ascending);
        Collections.sort(sorted);
        assertEquals(sorted, ascending);
        assertTrue(ascending.size() > 1 && ascending.get(0) < ascending.get(ascending.size() - 1));

        List<Double> descending = pricesAfterClicking(R.id.radio4);
        Collections.reverse(descending);
        assertEquals(ascending, descending);
    }

    @Test
    public void openingAProductSavesItAsAFootprintAndStartsDetailsWithItsId() {
        RecyclerView recyclerView = (RecyclerView) list;
        Product first = (Product) Screens.rows(list).get(0);
        Screens.waitUntil(() -> recyclerView.findViewHolderForAdapterPosition(0) != null);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(first.getGoodsId()), details.getStringExtra("id"));
        List<Product> footprints = LitePal.order("id desc").find(Product.class);
        assertEquals(first.getGoodsId(), footprints.get(0).getGoodsId());
    }

    @Test
    public void switchingTheLayoutOfAListHandedOverKeepsThatList() {
        Transformation handed = new Transformation();
        handed.setList(new ArrayList<>(Screens.<Product>rows(list).subList(0, 2)));
        Intent intent = new Intent(activity, ProductListActivity.class).putExtra("list", handed);
        ProductListActivity converted = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        converted.findViewById(R.id.change).performClick();
        View rows = converted.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(rows).isEmpty());
        assertEquals(handed.getList(), Screens.rows(rows));
    }
}
