package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.NineNavEntity;
import com.lanretra.tao.bean.NineProductEntity;
import com.lanretra.tao.module.RetrofitManager;

public final class NineChildViewModel extends ViewModel {
    private final MutableLiveData<NineNavEntity> navData = new MutableLiveData<>();
    private final MutableLiveData<NineProductEntity> nineProducts = new MutableLiveData<>();

    public final MutableLiveData<NineNavEntity> getNavData() {
        return navData;
    }

    public final MutableLiveData<NineProductEntity> getNineProducts() {
        return nineProducts;
    }

    // 9.9包邮的分栏
    public final void loadData(FragmentActivity context, boolean isShow) {
        RetrofitManager.INSTANCE.getNineNav(new BaseObserver<NineNavEntity>(context, isShow) {
            @Override
            public void onSuccess(NineNavEntity entity, String msg) {
                navData.postValue(entity);
            }

            @Override
            public void onFailed(String msg, Integer code) {}
        });
    }

    public final void loadNineProducts(FragmentActivity context, boolean isShow, int page, String column, int navId) {
        RetrofitManager.INSTANCE.getNineGoods(new BaseObserver<NineProductEntity>(context, isShow) {
            @Override
            public void onSuccess(NineProductEntity entity, String msg) {
                nineProducts.postValue(entity);
            }

            @Override
            public void onFailed(String msg, Integer code) {}
        }, page, column, navId);
    }
}
