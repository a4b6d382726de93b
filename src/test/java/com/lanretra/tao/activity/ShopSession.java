package com.lanretra.tao.activity;

import static org.junit.Assert.fail;

import androidx.fragment.app.FragmentActivity;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.CodeResult;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.module.RetrofitManager;
import com.lanretra.tao.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

import shop.server.LocalShop;
import shop.server.ShopServer;

/** A user signed in to the shop stand-in server, as the mine pages need, and the server's own answers. */
final class ShopSession {
    private ShopSession() {
    }

    /** What the server answers to a request, asked directly through RetrofitManager. */
    static <T> T fetch(Consumer<BaseObserver<T>> request) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<T> answer = new ArrayList<>();
        request.accept(new BaseObserver<T>(activity) {
            @Override
            public void onSuccess(T data, String msg) {
                answer.add(data);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                fail(msg);
            }
        });
        Screens.waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    private static void keep(User user) {
        SharePreferencesUtil.INSTANCE.writeString("token", user.getToken());
    }

    /** Signs in the server's demo account, the one with orders, earnings and a team. */
    static void logInDemo() {
        LocalShop.start();
        keep(fetch(o -> RetrofitManager.INSTANCE.login(o, "13800000000", "123456")));
    }

    /** Signs in a new account with the SMS code the server issues. */
    static void logInNew(String phone) {
        LocalShop.start();
        ShopSession.<CodeResult>fetch(o -> RetrofitManager.INSTANCE.getCode(o, phone, "login"));
        keep(fetch(o -> RetrofitManager.INSTANCE.loginByCode(o, phone, ShopServer.codeFor(phone), null, null)));
    }
}
