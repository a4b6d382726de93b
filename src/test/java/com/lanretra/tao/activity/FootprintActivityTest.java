package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {
    private static void view(long goodsId) {
        Product product = new Product();
        product.setGoodsId(goodsId);
        product.setGoodsImage("goods-" + goodsId + ".png");
        product.setCouponMoney((int) goodsId % 2 * 10);
        product.save();
    }

    @Test
    public void listsViewedProductsNewestFirstAndClearsThem() {
        view(1001);
        view(1002);
        view(1003);
        FootprintActivity activity = Screens.open(FootprintActivity.class);
        List<Product> shown = Screens.rows(activity.findViewById(R.id.mRecyclerView));
        List<Long> ids = new ArrayList<>();
        for (Product p : shown) ids.add(p.getGoodsId());
        assertEquals(List.of(1003L, 1002L, 1001L), ids);
        View reused = Screens.rebound(activity.findViewById(R.id.mRecyclerView), 1, 0);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_product_coupon).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.textView102).getVisibility());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.clear, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Screens.rows(activity.findViewById(R.id.mRecyclerView)).isEmpty());
        assertTrue(LitePal.order("id desc").find(Product.class).isEmpty());
    }
}
