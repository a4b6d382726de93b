package com.lanretra.tao.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.CodeResult;
import com.lanretra.tao.bean.Collect;
import com.lanretra.tao.bean.MineData;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;
import shop.server.ShopServer;

/** RetrofitManager against the shop stand-in server, through the app's BaseObserver. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {
    private FragmentActivity activity;

    /** What a BaseObserver was told. */
    static final class Answer<T> {
        boolean done;
        T data;
        String msg;
        Integer code;
    }

    @Before
    public void startServer() {
        LocalShop.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T> Answer<T> call(Consumer<BaseObserver<T>> request) {
        Answer<T> answer = new Answer<>();
        request.accept(new BaseObserver<T>(activity) {
            @Override
            public void onSuccess(T data, String msg) {
                answer.data = data;
                answer.msg = msg;
                answer.done = true;
            }

            @Override
            public void onFailed(String msg, Integer code) {
                answer.msg = msg;
                answer.code = code;
                answer.done = true;
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (!answer.done) {
            if (System.currentTimeMillis() > end) fail("no answer within 10 s");
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        return answer;
    }

    private List<Product> search(int page) {
        Answer<ProductData> answer = call(o -> RetrofitManager.INSTANCE.getProduct(o, page, 0, 0, null, null, null, "新款", 3, "asc"));
        assertNull(answer.code);
        return answer.data.getList();
    }

    private List<Product> favourites() {
        Answer<ProductData> answer = call(o -> RetrofitManager.INSTANCE.getCollectionList(o, 1));
        return answer.data.getList();
    }

    @Test
    public void keywordSearchByPriceGivesOnlyMatchesInOrderAndPageTwoGoesOn() {
        List<Product> all = new ArrayList<>(search(1));
        assertEquals(20, all.size());
        all.addAll(search(2));
        assertTrue(all.size() > 20);
        HashSet<Long> ids = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            assertTrue(all.get(i).getOriginalTitle().contains("新款"));
            assertTrue(ids.add(all.get(i).getGoodsId()));
            if (i > 0) assertTrue(all.get(i - 1).getFloorPrice() <= all.get(i).getFloorPrice());
        }
    }

    @Test
    public void codeLoginThenAFavouriteIsListedAndRemoved() {
        String phone = "13712345678";
        this.<CodeResult>call(o -> RetrofitManager.INSTANCE.getCode(o, phone, "login"));
        Answer<User> wrong = call(o -> RetrofitManager.INSTANCE.loginByCode(o, phone, "000000x", null, null));
        assertEquals("验证码错误", wrong.msg);
        assertEquals(Integer.valueOf(400), wrong.code);

        Answer<User> right = call(o -> RetrofitManager.INSTANCE.loginByCode(o, phone, ShopServer.codeFor(phone), null, null));
        assertEquals(phone, right.data.getPhone());
        SharePreferencesUtil.INSTANCE.writeString("token", right.data.getToken());

        Answer<Collect> collect = call(o -> RetrofitManager.INSTANCE.collection(o, "1019"));
        assertEquals(1, collect.data.isCollected());
        assertEquals(1, favourites().size());
        assertEquals(1019, favourites().get(0).getGoodsId());

        this.<String>call(o -> RetrofitManager.INSTANCE.cancelCollection(o, "1019"));
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void theStoredTokenIsSentInTheHeaderAndACallForAUserFailsWithoutIt() {
        Answer<MineData> refused = call(o -> RetrofitManager.INSTANCE.getMine(o));
        assertEquals(Integer.valueOf(401), refused.code);
        assertEquals("请先登录", refused.msg);

        Answer<User> login = call(o -> RetrofitManager.INSTANCE.login(o, "13800000000", "123456"));
        SharePreferencesUtil.INSTANCE.writeString("token", login.data.getToken());
        Answer<MineData> mine = call(o -> RetrofitManager.INSTANCE.getMine(o));
        assertNull(mine.code);
        assertEquals("演示账号", mine.data.getNickname());
    }
}
