package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.module.RetrofitManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecommendViewModel extends ViewModel {
    @NotNull
    public MutableLiveData<List<Product>> products = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<List<Product>> getProducts() {
        return this.products;
    }

    // 逛街任务的推荐商品，每页 20 条
    public final void loadProducts(@NotNull FragmentActivity context, boolean isShow, int page) {
        RetrofitManager.INSTANCE.getTaskProduct(new BaseObserver<ProductData>(context, isShow) {
            @Override
            public void onSuccess(@Nullable ProductData data, @Nullable String successMsg) {
                RecommendViewModel.this.getProducts().postValue(data.getList());
            }

            @Override
            public void onFailed(@Nullable String errorMsg, @Nullable Integer status) {
            }
        }, page);
    }
}
