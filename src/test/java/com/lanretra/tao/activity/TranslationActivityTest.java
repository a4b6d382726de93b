package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.Transformation;
import com.lanretra.tao.viewmodels.HomeMainFragmentViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.server.LocalShop;

/** The conversion result: the products found for a pasted text, each one shared with its poster text. */
@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {
    @Test
    public void listsTheFoundProductsAndCopiesAPostersText() {
        LocalShop.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeMainFragmentViewModel conversion = ViewModelProviders.of(host).get(HomeMainFragmentViewModel.class);
        conversion.fetchTransformation(host, false, "面膜");
        Screens.waitUntil(() -> conversion.getSearchEvent().getValue() != null);
        Transformation result = conversion.getSearchEvent().getValue();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslationActivity.class).putExtra("list", result);
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Screens.waitUntil(() -> !Screens.rows(list).isEmpty());
        List<Product> shown = Screens.rows(list);
        assertEquals(result.getList().size(), shown.size());
        for (Product product : shown) assertTrue(product.getOriginalTitle().contains("面膜"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_couponMoney).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        Screens.waitUntil(clipboard::hasPrimaryClip);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(shown.get(0).getOriginalTitle()));
    }
}
