package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.BillEntity;
import com.lanretra.tao.module.RetrofitManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordViewModel extends ViewModel {
    @NotNull
    public MutableLiveData<BillEntity> billResult = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<BillEntity> getBillResult() {
        return this.billResult;
    }

    public final void loadBill(@NotNull FragmentActivity context, boolean isShow, int page) {
        RetrofitManager.INSTANCE.getBill(new BaseObserver<BillEntity>(context, isShow) {
            @Override
            public void onSuccess(@Nullable BillEntity bill, @Nullable String successMsg) {
                RecordViewModel.this.getBillResult().setValue(bill);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
            }
        }, page);
    }
}
