package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.Collect;
import com.lanretra.tao.bean.DetailsEntity;
import com.lanretra.tao.bean.PicDetails;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.bean.ProductDetails;
import com.lanretra.tao.bean.SimilarEntity;
import com.lanretra.tao.module.HttpRetrofitManager;
import com.lanretra.tao.module.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 商品详情：商城的商品信息、相似商品、收藏，淘宝的评价店铺和图文详情
 */
public final class ProductDetailsViewModel extends ViewModel {
    public MutableLiveData<DetailsEntity.DataBean> details = new MutableLiveData<>();
    public MutableLiveData<ProductDetails> result = new MutableLiveData<>();
    public MutableLiveData<PicDetails> picResult = new MutableLiveData<>();
    public MutableLiveData<List<SimilarEntity>> similarList = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();
    public MutableLiveData<Poster> copy = new MutableLiveData<>();
    public MutableLiveData<Collect> collection = new MutableLiveData<>();

    public final MutableLiveData<DetailsEntity.DataBean> getDetails() {
        return details;
    }

    public final MutableLiveData<ProductDetails> getResult() {
        return result;
    }

    public final MutableLiveData<PicDetails> getPicResult() {
        return picResult;
    }

    public final MutableLiveData<List<SimilarEntity>> getSimilarList() {
        return similarList;
    }

    public final MutableLiveData<String> getError() {
        return error;
    }

    public final MutableLiveData<Poster> getCopy() {
        return copy;
    }

    public final MutableLiveData<Collect> getCollection() {
        return collection;
    }

    // 淘宝 mtop 接口的 data 参数（JSON）
    public final void loadDetails(String data) {
        HttpRetrofitManager.INSTANCE.getDetails(new Observer<DetailsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DetailsEntity entity) {
                details.postValue(entity.getData());
            }

            @Override
            public void onError(Throwable e) {
                error.postValue(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        }, data);
    }

    public final void loadPicDetails(String data) {
        HttpRetrofitManager.INSTANCE.getPicDetails(new Observer<PicDetails>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PicDetails entity) {
                picResult.postValue(entity);
            }

            @Override
            public void onError(Throwable e) {
                error.postValue(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        }, data);
    }

    public final void loadProductDetails(FragmentActivity context, boolean isShow, String goodsId) {
        RetrofitManager.INSTANCE.getProductDetails(new BaseObserver<ProductDetails>(context, isShow) {
            @Override
            public void onSuccess(ProductDetails data, String msg) {
                result.postValue(data);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                error.postValue(msg);
            }
        }, goodsId);
    }

    public final void loadProductSimilar(FragmentActivity context, boolean isShow, String goodsId) {
        RetrofitManager.INSTANCE.getProductSimilar(new BaseObserver<List<SimilarEntity>>(context, isShow) {
            @Override
            public void onSuccess(List<SimilarEntity> data, String msg) {
                similarList.postValue(data);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                error.postValue(msg);
            }
        }, goodsId);
    }

    // 收藏或取消收藏
    public final void collect(FragmentActivity context, boolean isShow, String goodsId) {
        RetrofitManager.INSTANCE.collection(new BaseObserver<Collect>(context, isShow) {
            @Override
            public void onSuccess(Collect data, String msg) {
                collection.postValue(data);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                error.postValue(msg);
            }
        }, goodsId);
    }

    public final void logEvent(FragmentActivity context, String action, String goodsId) {
        RetrofitManager.INSTANCE.log(new LogObserver(context, context, false), action, goodsId);
    }
}
