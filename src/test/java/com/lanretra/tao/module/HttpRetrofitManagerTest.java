package com.lanretra.tao.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.lanretra.tao.bean.DetailsEntity;
import com.lanretra.tao.bean.PicDetails;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** HttpRetrofitManager's Taobao h5 calls for a product, as the details page makes them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpRetrofitManagerTest {
    @Before
    public void startServer() {
        LocalShop.start();
    }

    private static <T> T call(Consumer<Observer<T>> request) {
        Object[] result = new Object[1];
        request.accept(new Observer<T>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(T t) { result[0] = t; }
            @Override public void onError(Throwable e) { result[0] = e; }
            @Override public void onComplete() { }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (result[0] == null) {
            if (System.currentTimeMillis() > end) fail("no answer within 10 s");
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        if (result[0] instanceof Throwable) throw new AssertionError(result[0]);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    @Test
    public void detailsGiveTheShopAndRatesAndTheDescriptionShowsTheProduct() {
        DetailsEntity details = call(o -> HttpRetrofitManager.INSTANCE.getDetails(o,
                RequestBodyUtils.INSTANCE.toRequestBody(Collections.singletonMap("itemNumId", "1019"))));
        assertEquals("美妆官方旗舰店", details.getData().getSeller().getShopName());
        assertEquals(2, details.getData().getRate().getRateList().size());

        PicDetails desc = call(o -> HttpRetrofitManager.INSTANCE.getPicDetails(o,
                RequestBodyUtils.INSTANCE.toRequestBody(Collections.singletonMap("id", "1019"))));
        assertTrue(desc.getData().getPcDescContent().contains("丝绒哑光口红"));
    }
}
