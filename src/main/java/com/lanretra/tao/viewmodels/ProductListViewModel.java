package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.module.RetrofitManager;

import java.util.List;

/**
 * 商品列表（搜索结果、分类列表、转化结果）：按条件分页取商品，取分享海报
 */
public final class ProductListViewModel extends ViewModel {
    public MutableLiveData<List<Product>> products = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Poster> poster = new MutableLiveData<>();

    public final MutableLiveData<List<Product>> getProducts() {
        return products;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<Poster> getPoster() {
        return poster;
    }

    public final void loadProducts(FragmentActivity context, boolean isShow, int page, Integer cid, Integer type,
            Integer attribute, Integer field, Integer min, Integer max, String keyword, Integer sort, String order) {
        // attribute is not sent with the request
        RetrofitManager.INSTANCE.getProduct(new BaseObserver<ProductData>(context, isShow) {
            @Override
            public void onSuccess(ProductData data, String msg) {
                products.setValue(data.getList());
            }

            @Override
            public void onFailed(String msg, Integer code) {
                errorMessage.postValue(msg);
            }
        }, page, cid, type, field, min, max, keyword, sort, order);
    }

    public final void loadPoster(FragmentActivity context, boolean isShow, long goodsId) {
        RetrofitManager.INSTANCE.getPoster(new BaseObserver<Poster>(context, isShow) {
            @Override
            public void onSuccess(Poster data, String msg) {
                poster.postValue(data);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                errorMessage.postValue(msg);
            }
        }, goodsId);
    }
}
