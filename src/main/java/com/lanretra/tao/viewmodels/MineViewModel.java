/*
 * Holds the data for a "mine" screen in LiveData fields and fills them from three network requests
 * made through RetrofitManager. Each fetch method hands an anonymous BaseObserver that routes a
 * successful payload into its own LiveData and a failure message into the shared error field, so
 * an error observer cannot tell which request failed.
 */
package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.AdEntity;
import com.lanretra.tao.bean.MineData;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.module.RetrofitManager;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MineViewModel extends ViewModel {
    @NotNull
    public MutableLiveData<MineData> result = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Poster> poster = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<String> error = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<List<AdEntity.ListBean>> adResult = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<MineData> getResult() {
        return this.result;
    }

    @NotNull
    public final MutableLiveData<Poster> getPoster() {
        return this.poster;
    }

    @NotNull
    public final MutableLiveData<String> getError() {
        return this.error;
    }

    public final void getData(@NotNull FragmentActivity context) {
        RetrofitManager.INSTANCE.getMine(new BaseObserver<MineData>(context) {
            @Override
            public void onSuccess(@Nullable MineData mineData, @Nullable String successMsg) {
                // Unlike the other callbacks this uses setValue, which LiveData only allows on the
                // main thread, so this callback has to be delivered there.
                MineViewModel.this.getResult().setValue(mineData);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                // Only this request records the failure status; failures from the poster and ad
                // requests leave status at its previous value.
                MineViewModel.this.getStatus().postValue(status);
                MineViewModel.this.getError().postValue(errorMsg);
            }
        });
    }

    public final void getUserPoster(@NotNull FragmentActivity context, boolean isShow) {
        // Only this request passes the isShow flag to BaseObserver; the other two use the
        // constructor that takes just the context.
        RetrofitManager.INSTANCE.getUserPoster(new BaseObserver<Poster>(context, isShow) {
            @Override
            public void onSuccess(@Nullable Poster mineData, @Nullable String successMsg) {
                MineViewModel.this.getPoster().postValue(mineData);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                MineViewModel.this.getError().postValue(errorMsg);
            }
        });
    }


    public final void getAd(@NotNull FragmentActivity context, @NotNull String positionId) {
        // The observer comes first and positionId second in the getAd call.
        RetrofitManager.INSTANCE.getAd(new BaseObserver<AdEntity>(context) {
            @Override
            public void onSuccess(@Nullable AdEntity adResult, @Nullable String successMsg) {
                // If the response has no list, requireNonNull throws NullPointerException instead
                // of posting, so adResult only ever receives non-null lists.
                MineViewModel.this.getAdResult().postValue(Objects.requireNonNull(adResult.getList()));
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                MineViewModel.this.getError().postValue(errorMsg);
            }
        }, positionId);
    }

    @NotNull
    public final MutableLiveData<List<AdEntity.ListBean>> getAdResult() {
        return this.adResult;
    }

    @NotNull
    public final MutableLiveData<Integer> getStatus() {
        return this.status;
    }

    /**
     * Each setter replaces the LiveData object itself rather than its value, so observers already
     * attached to the old object receive nothing further; call them before any observer
     * subscribes.
     */
    public final void setResult(@NotNull MutableLiveData<MineData> liveData) {
        this.result = liveData;
    }

    public final void setPoster(@NotNull MutableLiveData<Poster> liveData) {
        this.poster = liveData;
    }

    public final void setError(@NotNull MutableLiveData<String> liveData) {
        this.error = liveData;
    }

    public final void setStatus(@NotNull MutableLiveData<Integer> liveData) {
        this.status = liveData;
    }

    public final void setAdResult(@NotNull MutableLiveData<List<AdEntity.ListBean>> liveData) {
        this.adResult = liveData;
    }
}
