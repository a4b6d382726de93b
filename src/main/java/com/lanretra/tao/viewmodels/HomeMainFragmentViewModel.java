/*
 * Home screen view model that sends each home-page request through RetrofitManager.INSTANCE and
 * publishes the replies as LiveData for the fragment to observe. Each fetch method builds an
 * anonymous BaseObserver: its onSuccess puts the payload into the LiveData field for that request,
 * and its onFailed posts the error text into the shared message field. The requests keep no state
 * between calls and do not depend on each other, so they can be fired in any order.
 */
package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.HomeMainEntity;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.bean.ProductData;
import com.lanretra.tao.bean.PushInfoEntity;
import com.lanretra.tao.bean.Transformation;
import com.lanretra.tao.bean.Version;
import com.lanretra.tao.module.RetrofitManager;

import java.util.List;

public final class HomeMainFragmentViewModel extends ViewModel {
    public FragmentActivity context;
    /**
     * Holds only the list from the latest fetchProducts reply; each page replaces the previous
     * value rather than adding to it.
     */
    public MutableLiveData<List<Product>> product = new MutableLiveData<>();
    public MutableLiveData<HomeMainEntity> home = new MutableLiveData<>();
    /**
     * Shared failure channel for every request, so observers see only the latest error text; the
     * numeric code given to onFailed is not forwarded.
     */
    public MutableLiveData<String> message = new MutableLiveData<>();
    public MutableLiveData<Poster> copy = new MutableLiveData<>();
    public MutableLiveData<Transformation> searchEvent = new MutableLiveData<>();
    public MutableLiveData<Version> version = new MutableLiveData<>();
    public MutableLiveData<PushInfoEntity> pushInfo = new MutableLiveData<>();
    
    public final MutableLiveData<List<Product>> getProduct() {
        return product;
    }
    
    public final MutableLiveData<HomeMainEntity> getHome() {
        return home;
    }
    
    /**
     * Like the other setters, this swaps in a new LiveData object, so observers attached to the
     * previous instance stop getting updates; call it before observing.
     */
    public final void setHome(MutableLiveData<HomeMainEntity> home) {
        this.home = home;
    }
    
    public final MutableLiveData<String> getMessage() {
        return message;
    }
    
    public final void setMessage(MutableLiveData<String> message) {
        this.message = message;
    }
    
    public final MutableLiveData<Poster> getCopy() {
        return copy;
    }
    
    public final void setCopy(MutableLiveData<Poster> copy) {
        this.copy = copy;
    }
    
    public final MutableLiveData<Transformation> getSearchEvent() {
        return searchEvent;
    }
    
    public final void setSearchEvent(MutableLiveData<Transformation> searchEvent) {
        this.searchEvent = searchEvent;
    }
    
    public final MutableLiveData<Version> getVersion() {
        return version;
    }
    
    public final void setVersion(MutableLiveData<Version> version) {
        this.version = version;
    }
    
    public final MutableLiveData<PushInfoEntity> getPushInfo() {
        return pushInfo;
    }
    
    public final void setPushInfo(MutableLiveData<PushInfoEntity> pushInfo) {
        this.pushInfo = pushInfo;
    }
    
    public final FragmentActivity getContext() {
        return context;
    }
    
    public final void setContext(FragmentActivity context) {
        this.context = context;
    }
    
    public final void fetchHome(FragmentActivity context, boolean isShow) {
        // postValue may be called from any thread and delivers on the main thread; if several
        // posts happen before delivery, only the latest value reaches observers.
        RetrofitManager.INSTANCE.getIndex(new BaseObserver<HomeMainEntity>(context, isShow) {
            @Override
            public void onSuccess(HomeMainEntity entity, String msg) {
                HomeMainFragmentViewModel.this.getHome().postValue(entity);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                HomeMainFragmentViewModel.this.getMessage().postValue(msg);
            }
        });
    }
    
    public final void fetchPoster(FragmentActivity context, boolean isShow, long goodsId) {
        // goodsId is sent after the observer argument, and the reply lands in the copy field.
        RetrofitManager.INSTANCE.getPoster(new BaseObserver<Poster>(context, isShow) {
            @Override
            public void onSuccess(Poster poster, String msg) {
                HomeMainFragmentViewModel.this.getCopy().postValue(poster);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                HomeMainFragmentViewModel.this.getMessage().postValue(msg);
            }
        }, goodsId);
    }
    
    public final void logEvent(FragmentActivity context, String action, String goodsId) {
        // Nothing is published to LiveData here, so callers get no result or error back; the same
        // activity is passed as both LogObserver arguments.
        RetrofitManager.INSTANCE.log(new LogObserver(context, context, false), action, goodsId);
    }
    
    public final void fetchProducts(FragmentActivity context, boolean isShow, int page, Integer cid, Integer type,
            Integer attribute, Integer field, Integer min, Integer max, String keyword, Integer order, String sort) {
        // attribute is not sent with the request
        RetrofitManager.INSTANCE.getProduct(new BaseObserver<ProductData>(context, isShow) {
            @Override
            public void onSuccess(ProductData data, String msg) {
                // Unlike the other callbacks this uses setValue, which LiveData only allows on the
                // main thread; observers receive whatever getList returns, including null.
                product.setValue(data.getList());
            }

            @Override
            public void onFailed(String msg, Integer code) {
                HomeMainFragmentViewModel.this.getMessage().postValue(msg);
            }
        }, page, cid, type, field, min, max, keyword, order, sort);
    }
    
    public final void fetchTransformation(FragmentActivity context, boolean isShow, String keyword) {
        // The converted result for the keyword is published as searchEvent.
        RetrofitManager.INSTANCE.transformation(new BaseObserver<Transformation>(context, isShow) {
            @Override
            public void onSuccess(Transformation transformation, String msg) {
                HomeMainFragmentViewModel.this.getSearchEvent().postValue(transformation);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                HomeMainFragmentViewModel.this.getMessage().postValue(msg);
            }
        }, keyword);
    }
    
    public final void fetchVersion(FragmentActivity context, String v) {
        // Uses the BaseObserver constructor without the isShow flag; v is the only request
        // argument.
        RetrofitManager.INSTANCE.getVersion(new BaseObserver<Version>(context) {
            @Override
            public void onSuccess(Version version, String msg) {
                HomeMainFragmentViewModel.this.getVersion().postValue(version);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                HomeMainFragmentViewModel.this.getMessage().postValue(msg);
            }
        }, v);
    }
    
    public final void requestPushInfo(FragmentActivity context, boolean isShow) {
        // Takes no request arguments beyond the observer; the reply goes to pushInfo.
        RetrofitManager.INSTANCE.pushinfo(new BaseObserver<PushInfoEntity>(context, isShow) {
            @Override
            public void onSuccess(PushInfoEntity entity, String msg) {
                HomeMainFragmentViewModel.this.getPushInfo().postValue(entity);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                HomeMainFragmentViewModel.this.getMessage().postValue(msg);
            }
        });
    }
    
    public HomeMainFragmentViewModel() {
        super();
    }
}
