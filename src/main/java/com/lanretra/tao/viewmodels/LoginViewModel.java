/*
 * Wraps the login, verification-code and WeChat-login requests made through RetrofitManager and
 * exposes their outcomes as LiveData for a screen to observe. Each request method builds a
 * BaseObserver bound to the given activity and hands it to RetrofitManager with the caller's
 * arguments. On success the observer writes the returned object into the LiveData for that
 * request. On failure every request writes its error text into the shared message LiveData, so one
 * observer there sees errors from all of them.
 */
package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.CodeResult;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.module.RetrofitManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginViewModel extends ViewModel {
    public MutableLiveData<User> loginResult = new MutableLiveData<>();
    /**
     * Filled only by loginByCode; password and WeChat logins publish to loginResult instead.
     */
    public MutableLiveData<User> result = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Integer> thirdLogin = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<String> message = new MutableLiveData<>();
    public MutableLiveData<CodeResult> codeResult = new MutableLiveData<>();

    /**
     * Swaps in a new LiveData object, so observers still attached to the previous instance receive
     * none of the later values.
     */
    public final void setMessage(@NotNull MutableLiveData<String> liveData) {
        this.message = liveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getThirdLogin() {
        return this.thirdLogin;
    }

    @NotNull
    public final MutableLiveData<String> getMessage() {
        return this.message;
    }

    public final void setThirdLogin(@NotNull MutableLiveData<Integer> liveData) {
        this.thirdLogin = liveData;
    }

    public final void loginByCode(@NotNull FragmentActivity context, @NotNull String account, @NotNull String code, @NotNull String password) {
        RetrofitManager.INSTANCE.loginByCode(new BaseObserver<User>(context) {
            @Override
            public void onSuccess(@Nullable User user, @Nullable String successMsg) {
                // setValue must run on the main thread and notifies observers at once. That holds
                // only if BaseObserver delivers onSuccess on the main thread.
                LoginViewModel.this.getResult().setValue(user);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                // postValue may be called from any thread; the value reaches observers later on
                // the main thread.
                LoginViewModel.this.getMessage().postValue(errorMsg);
            }
        }, account, code, password, null);
    }

    public final void login(@NotNull FragmentActivity context, @NotNull String account, @NotNull String pwd) {
        RetrofitManager.INSTANCE.login(new BaseObserver<User>(context) {
            @Override
            public void onSuccess(@Nullable User user, @Nullable String successMsg) {
                LoginViewModel.this.getLoginResult().setValue(user);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                LoginViewModel.this.getMessage().postValue(errorMsg);
            }
        }, account, pwd);
    }

    public final void getCode(@NotNull FragmentActivity context, @NotNull String account, @NotNull String dispatch) {
        RetrofitManager.INSTANCE.getCode(new BaseObserver<CodeResult>(context) {
            @Override
            public void onSuccess(@Nullable CodeResult codeResult, @Nullable String successMsg) {
                LoginViewModel.this.getCodeResult().setValue(codeResult);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                LoginViewModel.this.getMessage().postValue(errorMsg);
            }
        }, account, dispatch);
    }

    /**
     * Every profile and token argument is nullable and is forwarded to RetrofitManager in the same
     * order without checks.
     */
    public final void loginByWechat(@NotNull FragmentActivity context, @Nullable String openid, @Nullable String unionid, @Nullable String nickname, @Nullable String headImgUrl, @Nullable String sex, @Nullable String province, @Nullable String country, @Nullable String city, @Nullable String accessToken, @Nullable String refreshToken) {
        RetrofitManager.INSTANCE.loginByWechat(new BaseObserver<User>(context) {
            @Override
            public void onSuccess(@Nullable User user, @Nullable String successMsg) {
                // Unlike login, this publishes with postValue, so observers of loginResult see the
                // user after a main-thread hop rather than immediately.
                LoginViewModel.this.getLoginResult().postValue(user);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                // The status is published before the message so observers of thirdLogin can tell a
                // WeChat failure apart from errors raised by the other requests.
                LoginViewModel.this.getThirdLogin().postValue(status);
                LoginViewModel.this.getMessage().postValue(errorMsg);
            }
        }, openid, unionid, nickname, headImgUrl, sex, province, country, city, accessToken, refreshToken);
    }

    @Nullable
    public final MutableLiveData<User> getLoginResult() {
        return this.loginResult;
    }

    @Nullable
    public final MutableLiveData<CodeResult> getCodeResult() {
        return this.codeResult;
    }

    @Nullable
    public final MutableLiveData<User> getResult() {
        return this.result;
    }
}
