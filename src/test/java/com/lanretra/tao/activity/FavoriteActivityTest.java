package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.Collect;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.module.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    private FavoriteActivity activity;

    private static List<Long> ids(List<Product> products) {
        List<Long> ids = new ArrayList<>();
        for (Product p : products) ids.add(p.getGoodsId());
        return ids;
    }

    private List<Product> shown() {
        return Screens.rows(activity.findViewById(R.id.mRecyclerView));
    }

    private static List<Long> onServer() {
        return ids(ShopSession.<ProductData>fetch(o -> RetrofitManager.INSTANCE.getCollectionList(o, 1)).getList());
    }

    /** Opens the favourites of a new user who collected the given products, in edit mode. */
    private void openInEditMode(String phone, String... goodsIds) {
        ShopSession.logInNew(phone);
        for (String id : goodsIds) ShopSession.<Collect>fetch(o -> RetrofitManager.INSTANCE.collection(o, id));
        activity = Screens.open(FavoriteActivity.class);
        Screens.waitUntil(() -> shown().size() == goodsIds.length);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.edit).getActionView().performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void listsTheFavouritesAndDeletesTheSelectedOnesOnTheServer() {
        openInEditMode("13711110001", "1019", "1003", "1027");
        assertEquals(List.of(1027L, 1003L, 1019L), ids(shown()));

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.waitUntil(() -> shown().size() == 1);
        assertEquals(List.of(1019L), ids(shown()));
        assertEquals(List.of(1019L), onServer());
    }

    @Test
    public void refusesADeleteWithNoneSelected() {
        openInEditMode("13711110002", "1019");
        activity.findViewById(R.id.btnDelete).performClick();

        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of(1019L), onServer());
    }

    @Test
    public void sharingARowCopiesItsPosterTextWithItsLineBreaks() {
        ShopSession.logInNew("13711110003");
        ShopSession.<Collect>fetch(o -> RetrofitManager.INSTANCE.collection(o, "1019"));
        activity = Screens.open(FavoriteActivity.class);
        Screens.waitUntil(() -> shown().size() == 1);
        ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_product_couponMoney).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        Screens.waitUntil(clipboard::hasPrimaryClip);
        Poster poster = ShopSession.fetch(o -> RetrofitManager.INSTANCE.getPoster(o, 1019L));
        assertEquals(poster.getContent().replace("<br>", "\n"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
