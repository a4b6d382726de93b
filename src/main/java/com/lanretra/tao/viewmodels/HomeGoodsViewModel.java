package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.NineNavEntity;
import com.lanretra.tao.bean.NineProductEntity;
import com.lanretra.tao.module.RetrofitManager;

public final class HomeGoodsViewModel extends ViewModel {
    private final MutableLiveData<NineNavEntity> navData = new MutableLiveData<>();
    private final MutableLiveData<NineProductEntity> product = new MutableLiveData<>();

    public final MutableLiveData<NineNavEntity> getNavData() {
        return navData;
    }

    public final MutableLiveData<NineProductEntity> getProduct() {
        return product;
    }

    // 主题页的分栏
    public final void loadData(FragmentActivity context, boolean isShow, int id) {
        RetrofitManager.INSTANCE.getMaterialNav(new BaseObserver<NineNavEntity>(context, isShow) {
            @Override
            public void onSuccess(NineNavEntity entity, String msg) {
                navData.postValue(entity);
            }

            @Override
            public void onFailed(String msg, Integer code) {}
        }, id);
    }

    // 一个分栏的商品
    public final void loadMaterialProduct(FragmentActivity context, boolean isShow, int page, int id) {
        RetrofitManager.INSTANCE.getMaterialProduct(new BaseObserver<NineProductEntity>(context, isShow) {
            @Override
            public void onSuccess(NineProductEntity entity, String msg) {
                product.postValue(entity);
            }

            @Override
            public void onFailed(String msg, Integer code) {}
        }, page, id, null, null, null, null, null);
    }
}
