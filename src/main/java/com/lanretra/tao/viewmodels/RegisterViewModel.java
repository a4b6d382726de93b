package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.CodeResult;
import com.lanretra.tao.bean.Result;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.module.RetrofitManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RegisterViewModel extends ViewModel {
    @NotNull
    public MutableLiveData<Result> registerResult = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<User> loginResult = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<String> message = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Result> getRegisterResult() {
        return this.registerResult;
    }

    @NotNull
    public final MutableLiveData<User> getLoginResult() {
        return this.loginResult;
    }

    @NotNull
    public final MutableLiveData<String> getMessage() {
        return this.message;
    }

    // 发送短信验证码
    public final void sendCode(@NotNull FragmentActivity context, @NotNull String account, @NotNull String dispatch) {
        RetrofitManager.INSTANCE.getCode(new BaseObserver<CodeResult>(context) {
            @Override
            public void onSuccess(@Nullable CodeResult codeResult, @Nullable String successMsg) {
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                RegisterViewModel.this.getMessage().postValue(errorMsg);
            }
        }, account, dispatch);
    }

    public final void register(@NotNull FragmentActivity context, boolean isShow, @NotNull String account, @NotNull String pwd, @NotNull String code) {
        RetrofitManager.INSTANCE.register(new BaseObserver<Result>(context, isShow) {
            @Override
            public void onSuccess(@Nullable Result result, @Nullable String successMsg) {
                RegisterViewModel.this.getRegisterResult().setValue(result);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                RegisterViewModel.this.getMessage().postValue(errorMsg);
            }
        }, account, pwd, code);
    }

    // 验证码登录（第三方登录后绑定手机号时带上 openid）
    public final void loginByCode(@NotNull FragmentActivity context, boolean isShow, @NotNull String account, @NotNull String code, @Nullable String pwd, @Nullable String openid) {
        RetrofitManager.INSTANCE.loginByCode(new BaseObserver<User>(context, isShow) {
            @Override
            public void onSuccess(@Nullable User user, @Nullable String successMsg) {
                RegisterViewModel.this.getLoginResult().setValue(user);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                RegisterViewModel.this.getMessage().postValue(errorMsg);
            }
        }, account, code, pwd, openid);
    }
}
