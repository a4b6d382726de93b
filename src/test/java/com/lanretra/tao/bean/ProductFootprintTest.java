package com.lanretra.tao.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** Footprints as FootprintActivity keeps them: a viewed product is saved, listed newest first, then cleared. */
@RunWith(RobolectricTestRunner.class)
public class ProductFootprintTest {
    private static void view(long goodsId, String title) {
        Product product = new Product();
        product.setGoodsId(goodsId);
        product.setGoodsTitle(title);
        product.save();
    }

    @Test
    public void keepsEachViewedProductOnceNewestFirstUntilCleared() {
        view(11, "first look");
        view(22, "other");
        view(11, "second look");

        List<Product> footprints = LitePal.order("id desc").find(Product.class);
        assertEquals(2, footprints.size());
        assertEquals(11, footprints.get(0).getGoodsId());
        assertEquals("second look", footprints.get(0).getGoodsTitle());
        assertEquals(22, footprints.get(1).getGoodsId());

        LitePal.deleteAll(Product.class);
        assertTrue(LitePal.order("id desc").find(Product.class).isEmpty());
    }
}
