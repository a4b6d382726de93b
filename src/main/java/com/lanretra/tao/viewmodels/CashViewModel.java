package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.CashEntity;
import com.lanretra.tao.bean.CodeResult;
import com.lanretra.tao.module.RetrofitManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CashViewModel extends ViewModel {
    @NotNull
    public MutableLiveData<CashEntity> result = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<String> alipayResult = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<String> message = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<CashEntity> getResult() {
        return this.result;
    }

    @NotNull
    public final MutableLiveData<String> getAlipayResult() {
        return this.alipayResult;
    }

    @NotNull
    public final MutableLiveData<String> getMessage() {
        return this.message;
    }

    public final void getBalance(@NotNull FragmentActivity context, boolean isShow) {
        RetrofitManager.INSTANCE.getBalance(new BaseObserver<CashEntity>(context, isShow) {
            @Override
            public void onSuccess(@Nullable CashEntity cash, @Nullable String successMsg) {
                CashViewModel.this.getResult().setValue(cash);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                CashViewModel.this.getMessage().postValue(errorMsg);
            }
        });
    }

    // 提现，成功后返回剩余余额
    public final void requestBalance(@NotNull FragmentActivity context, boolean isShow, double money) {
        RetrofitManager.INSTANCE.requestBalance(new BaseObserver<CashEntity>(context, isShow) {
            @Override
            public void onSuccess(@Nullable CashEntity cash, @Nullable String successMsg) {
                CashViewModel.this.getResult().setValue(cash);
                CashViewModel.this.getMessage().postValue(successMsg);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                CashViewModel.this.getMessage().postValue(errorMsg);
            }
        }, money);
    }

    public final void getCode(@NotNull FragmentActivity context, @NotNull String phone, @NotNull String dispatch) {
        RetrofitManager.INSTANCE.getCode(new BaseObserver<CodeResult>(context) {
            @Override
            public void onSuccess(@Nullable CodeResult codeResult, @Nullable String successMsg) {
                CashViewModel.this.getMessage().postValue(successMsg);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                CashViewModel.this.getMessage().postValue(errorMsg);
            }
        }, phone, dispatch);
    }

    public final void setAlipay(@NotNull FragmentActivity context, boolean isShow, @Nullable String account, @Nullable String name, @Nullable String phone, @Nullable String code) {
        RetrofitManager.INSTANCE.setAlipay(new BaseObserver<String>(context, isShow) {
            @Override
            public void onSuccess(@Nullable String result, @Nullable String successMsg) {
                CashViewModel.this.getAlipayResult().setValue(result);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                CashViewModel.this.getMessage().postValue(errorMsg);
            }
        }, account, name, phone, code);
    }
}
