package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.PicDetails;
import com.lanretra.tao.bean.ProductDetails;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.viewmodels.LoginViewModel;

import app.event.AuthEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** The product page of the serum mask (goods 1017): what it shows, the favourite and the buy button. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    @Before
    public void startServer() {
        LocalShop.start();
    }

    private static DetailsActivity open() {
        DetailsActivity activity = Screens.open(DetailsActivity.class, "id", "1017");
        Screens.waitUntil(() -> activity.getViewModel().getResult().getValue() != null
                && activity.getViewModel().getSimilarList().getValue() != null
                && activity.getViewModel().getDetails().getValue() != null);
        return activity;
    }

    private static String text(DetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in with the demo account as the login screen does: the token goes into the preferences. */
    private static void signIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginViewModel login = ViewModelProviders.of(host).get(LoginViewModel.class);
        login.login(host, "13800000000", "123456");
        Screens.waitUntil(() -> login.getLoginResult().getValue() != null);
        User user = login.getLoginResult().getValue();
        SharePreferencesUtil.INSTANCE.writeString("token", user.getToken());
    }

    @Test
    public void showsTitlePricesCouponReviewsAndSimilarProducts() {
        DetailsActivity activity = open();
        assertTrue(text(activity, R.id.titleText).contains("玻尿酸补水面膜"));
        assertEquals("券后价 ￥29.0", text(activity, R.id.price));
        assertEquals("天猫价 ￥59.0", text(activity, R.id.org_price));
        assertEquals("30", text(activity, R.id.couponText));
        assertNotEquals("", text(activity, R.id.contentText));
        assertTrue(((LinearLayout) activity.findViewById(R.id.productLayout)).getChildCount() > 0);

        LinearLayout images = activity.findViewById(R.id.image_layout);
        Screens.waitUntil(() -> images.getChildCount() == 3);
        ProductDetails shown = activity.getViewModel().getResult().getValue();
        activity.onEvent(new AuthEvent());
        Screens.waitUntil(() -> activity.getViewModel().getResult().getValue() != shown);
        assertEquals(3, images.getChildCount());

        PicDetails pics = new PicDetails();
        pics.setData(new PicDetails.DataBean());
        pics.getData().setPcDescContent("<img src=\"https://i.cn/a.jpg\"/><img src=\"//i.cn/b.jpg\"/>");
        activity.getViewModel().getPicResult().setValue(pics);
        assertEquals(5, images.getChildCount());
    }

    @Test
    public void theFavouriteIsToggledOnTheServer() {
        signIn();
        DetailsActivity activity = open();
        View favourite = activity.findViewById(R.id.btn_favorite);
        boolean before = favourite.isSelected();

        favourite.performClick();
        Screens.waitUntil(() -> activity.getViewModel().getCollection().getValue() != null);
        assertEquals(!before, favourite.isSelected());
        assertEquals(!before, open().findViewById(R.id.btn_favorite).isSelected());

        favourite.performClick();
        Screens.waitUntil(() -> favourite.isSelected() == before);
        assertEquals(before, open().findViewById(R.id.btn_favorite).isSelected());
    }

    @Test
    public void buyingHandsTheCouponLinkToTheTradeService() {
        signIn();
        SharePreferencesUtil.INSTANCE.writeInt("authorize", 1);
        DetailsActivity activity = open();
        ProductDetails product = activity.getViewModel().getResult().getValue();
        assertNotNull(product.getCouponLink());

        activity.findViewById(R.id.btnConfirm).performClick();
        Screens.waitUntil(() -> product.getCouponLink().equals(AlibcTrade.getLastOpenedUrl()));
    }

    @Test
    public void favouriteAndBuyOfAnUnknownProductOpenNothing() {
        signIn();
        SharePreferencesUtil.INSTANCE.writeInt("authorize", 1);
        DetailsActivity activity = Screens.open(DetailsActivity.class, "id", "999999");
        Screens.waitUntil(() -> "商品不存在".equals(activity.getViewModel().getError().getValue()));

        activity.findViewById(R.id.btn_favorite).performClick();
        activity.findViewById(R.id.btnConfirm).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyingWithoutAnAccountOpensTheLoginScreen() {
        DetailsActivity activity = open();
        String opened = AlibcTrade.getLastOpenedUrl();

        activity.findViewById(R.id.btnConfirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lanretra.tao.activity.LoginActivity", next.getComponent().getClassName());
        assertEquals(opened, AlibcTrade.getLastOpenedUrl());
    }
}
