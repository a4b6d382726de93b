package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.CopyWritingEntity;
import com.lanretra.tao.module.RetrofitManager;

/**
 * 分享页（文案、素材两个标签共用）：商品的分享文案、淘口令和图片
 */
public final class ShareViewModel extends ViewModel {
    public MutableLiveData<CopyWritingEntity> copyWritingData = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();

    public final MutableLiveData<CopyWritingEntity> getCopyWritingData() {
        return copyWritingData;
    }

    public final MutableLiveData<String> getMessage() {
        return message;
    }

    public final void loadCopyWriting(FragmentActivity context, boolean isShow, String goodsId) {
        RetrofitManager.INSTANCE.copyWriting(new BaseObserver<CopyWritingEntity>(context, isShow) {
            @Override
            public void onSuccess(CopyWritingEntity data, String msg) {
                copyWritingData.postValue(data);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                message.postValue(msg);
            }
        }, goodsId);
    }
}
