/*
 * Password-login view model that sends the account and password through RetrofitManager.INSTANCE
 * and exposes the outcome as two LiveData fields, the logged-in User in result and any error text
 * in message.
 */
package com.lanretra.tao.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.module.RetrofitManager;

public final class LoginPwdViewModel extends ViewModel {
    public MutableLiveData<User> result = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
    
    public final MutableLiveData<User> getResult() {
        return result;
    }
    
    /**
     * Swapping in a new LiveData leaves observers of the old instance without updates.
     */
    public final void setResult(MutableLiveData<User> result) {
        this.result = result;
    }
    
    public final MutableLiveData<String> getMessage() {
        return message;
    }
    
    public final void setMessage(MutableLiveData<String> message) {
        this.message = message;
    }
    
    public final void login(FragmentActivity context, String account, String pwd) {
        // The single-argument BaseObserver constructor is used. The callbacks differ: success uses
        // setValue, which LiveData only allows on the main thread, while failure uses postValue,
        // which may be called from any thread.
        RetrofitManager.INSTANCE.login(new BaseObserver<User>(context) {
            @Override
            public void onSuccess(User user, String msg) {
                LoginPwdViewModel.this.getResult().setValue(user);
            }

            @Override
            public void onFailed(String msg, Integer code) {
                LoginPwdViewModel.this.getMessage().postValue(msg);
            }
        }, account, pwd);
    }
    
    public LoginPwdViewModel() {
        super();
    }
}
