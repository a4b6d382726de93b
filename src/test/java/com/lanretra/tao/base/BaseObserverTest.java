package com.lanretra.tao.base;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.lanretra.tao.module.HttpResult;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private final List<Object> calls = new ArrayList<>();

    private BaseObserver<String> observer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return new BaseObserver<String>(activity) {
            @Override
            public void onSuccess(String data, String msg) {
                calls.addAll(Arrays.asList("success", data, msg));
            }

            @Override
            public void onFailed(String msg, Integer code) {
                calls.addAll(Arrays.asList("failed", msg, code));
            }
        };
    }

    @Test
    public void code200GivesTheDataToOnSuccess() {
        Observable.just(new HttpResult<>(200, "ok", "goods")).subscribe(observer());
        assertEquals(Arrays.asList("success", "goods", "ok"), calls);
    }

    @Test
    public void anotherCodeGivesTheServerMessageAndCodeToOnFailed() {
        Observable.just(new HttpResult<String>(401, "请先登录", null)).subscribe(observer());
        assertEquals(Arrays.asList("failed", "请先登录", 401), calls);
    }

    @Test
    public void aTransportErrorGivesItsMessageAndNoCodeToOnFailed() {
        Observable.<HttpResult<String>>error(new IOException("timeout")).subscribe(observer());
        assertEquals(Arrays.asList("failed", "timeout", null), calls);
    }
}
