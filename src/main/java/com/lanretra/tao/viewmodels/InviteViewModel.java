package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.module.RetrofitManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InviteViewModel extends ViewModel {
    @NotNull
    public MutableLiveData<Poster> poster = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Poster> getPoster() {
        return this.poster;
    }

    // 用户的邀请海报
    public final void loadData(@NotNull FragmentActivity context, boolean isShow) {
        RetrofitManager.INSTANCE.getUserPoster(new BaseObserver<Poster>(context, isShow) {
            @Override
            public void onSuccess(@Nullable Poster data, @Nullable String successMsg) {
                InviteViewModel.this.getPoster().postValue(data);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
            }
        });
    }
}
