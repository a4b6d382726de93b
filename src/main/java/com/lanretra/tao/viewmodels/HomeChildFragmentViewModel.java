package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.module.RetrofitManager;

import java.util.List;

public final class HomeChildFragmentViewModel extends ViewModel {
    private final MutableLiveData<List<Product>> productList = new MutableLiveData<>();
    private final MutableLiveData<Product> productItem = new MutableLiveData<>();

    public final MutableLiveData<List<Product>> getProductList() {
        return productList;
    }

    public final MutableLiveData<Product> getProductItem() {
        return productItem;
    }

    // 分类商品，参数与 HomeMainFragmentViewModel.fetchProducts 相同
    public final void getProduct(FragmentActivity context, boolean isShow, int page, Integer cid, Integer type,
            Integer attribute, Integer field, Integer min, Integer max, String keyword, Integer order, String sort) {
        RetrofitManager.INSTANCE.getProduct(new BaseObserver<ProductData>(context, isShow) {
            @Override
            public void onSuccess(ProductData data, String msg) {
                productList.postValue(data.getList());
            }

            @Override
            public void onFailed(String msg, Integer code) {}
        }, page, cid, type, field, min, max, keyword, order, sort);
    }
}
