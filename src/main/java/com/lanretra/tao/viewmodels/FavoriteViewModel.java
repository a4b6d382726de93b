package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.module.RetrofitManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FavoriteViewModel extends ViewModel {
    @NotNull
    public MutableLiveData<ProductData> result = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Poster> copy = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<String> message = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<String> delete = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<ProductData> getResult() {
        return this.result;
    }

    @NotNull
    public final MutableLiveData<Poster> getCopy() {
        return this.copy;
    }

    @NotNull
    public final MutableLiveData<String> getMessage() {
        return this.message;
    }

    @NotNull
    public final MutableLiveData<String> getDelete() {
        return this.delete;
    }

    public final void getCollectionList(@NotNull FragmentActivity context, boolean isShow, int page) {
        RetrofitManager.INSTANCE.getCollectionList(new BaseObserver<ProductData>(context, isShow) {
            @Override
            public void onSuccess(@Nullable ProductData data, @Nullable String successMsg) {
                FavoriteViewModel.this.getResult().setValue(data);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                FavoriteViewModel.this.getMessage().postValue(errorMsg);
            }
        }, page);
    }

    // ids：以逗号分隔的商品 id
    public final void cancelCollection(@NotNull FragmentActivity context, boolean isShow, @NotNull String ids) {
        RetrofitManager.INSTANCE.cancelCollection(new BaseObserver<String>(context, isShow) {
            @Override
            public void onSuccess(@Nullable String data, @Nullable String successMsg) {
                FavoriteViewModel.this.getDelete().setValue(data);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                FavoriteViewModel.this.getMessage().postValue(errorMsg);
            }
        }, ids);
    }

    public final void getPoster(@NotNull FragmentActivity context, boolean isShow, long goodsId) {
        RetrofitManager.INSTANCE.getPoster(new BaseObserver<Poster>(context, isShow) {
            @Override
            public void onSuccess(@Nullable Poster poster, @Nullable String successMsg) {
                FavoriteViewModel.this.getCopy().setValue(poster);
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
                FavoriteViewModel.this.getMessage().postValue(errorMsg);
            }
        }, goodsId);
    }
}
