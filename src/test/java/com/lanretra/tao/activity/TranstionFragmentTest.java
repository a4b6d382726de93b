package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.bean.Transformation;
import com.lanretra.tao.fragment.TranstionFragment;
import com.lanretra.tao.module.RetrofitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** MainActivity's conversion tab: a pasted text is turned into the shop's products. */
@RunWith(RobolectricTestRunner.class)
public class TranstionFragmentTest {
    private FragmentActivity main;
    private Product product;

    @Before
    public void openConversionTab() throws Exception {
        LocalShop.start();
        main = (FragmentActivity) Screens.laterStart().get();
        ProductData served = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getProduct(o, 1, 0, 1, null, null, null, null, 1, "desc"));
        product = served.getList().get(0);
        ((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        AppStart.settle();
    }

    /** Pastes the text into the tab's box, converts it and returns the screen the tab opens. */
    private Intent convert(String text) {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        EditText box = main.findViewById(R.id.editText);
        box.setText("");
        box.onTextContextMenuItem(android.R.id.paste);
        main.findViewById(R.id.btnConvert).performClick();
        Screens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void partOfATitleListsItsProductAndAWholeTitleOpensItsDetailsAlsoInARemadeView() {
        Screens.remakeView(main.getSupportFragmentManager().findFragmentByTag(TranstionFragment.class.toString()));
        Intent found = convert(product.getGoodsTitle().substring(1));
        assertEquals(TranslationActivity.class.getName(), found.getComponent().getClassName());
        Transformation result = (Transformation) found.getSerializableExtra("list");
        assertTrue(result.getList().stream().anyMatch(p -> p.getGoodsId() == product.getGoodsId()));

        Intent details = convert(product.getGoodsTitle());
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(product.getGoodsId()), details.getStringExtra("id"));
    }
}
