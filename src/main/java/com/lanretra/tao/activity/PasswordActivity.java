/*
 * Screen that submits a phone number, a code and a new password. initViews inflates the layout,
 * gets a LoginViewModel and observes its result, then initData fills the phone field from the
 * intent and attaches the password watcher and confirm listener. The phone, code and password live
 * in Ref holders shared by those callbacks. A result stores the user's phone and id, posts a
 * login-success event and closes the screen.
 */
package com.lanretra.tao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.base.BaseEvent;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.module.RxBus;
import com.lanretra.tao.utils.Constant;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.viewmodels.LoginViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PasswordActivity extends BaseActivity {
    @NotNull
    public LoginViewModel passwordViewModel;
    /**
     * A lazily created map from view id to the View found for it, filled by findCachedViewById.
     */
    public HashMap viewCache;
    
    @NotNull
    public final LoginViewModel getPasswordViewModel() {
        return passwordViewModel;
    }
    
    public final void setPasswordViewModel(@NotNull
    LoginViewModel viewModel) {
        this.passwordViewModel = viewModel;
    }
    
    @Override
    public void initViews(@Nullable
    Bundle savedInstanceState) {
        setContentView(R.layout.activity_password);
        // YesClickHandler later fetches this instance through getPasswordViewModel to submit the
        // form.
        this.passwordViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        LiveData data = passwordViewModel.getResult();
        if (data != null) {
            data.observe(this, new Observer<User>() {
                @Override
                public final void onChanged(User user) {
                    String phone;
                    if (user != null) {
                        phone = user.getPhone();
                    } else {
                        phone = null;
                    }
                    // A null user, or a user without a phone or id, throws NullPointerException.
                    // The phone is written before the id is checked.
                    if (phone == null) {
                        throw new NullPointerException();
                    }
                    SharePreferencesUtil.INSTANCE.writeString("phone_number", phone);
                    String id = user.getId();
                    if (id == null) {
                        throw new NullPointerException();
                    }
                    SharePreferencesUtil.INSTANCE.writeString("id", id);
                    RxBus.INSTANCE.post(new BaseEvent(Constant.Companion.getTAG_LOGIN_SUCCESS(), null));
                    PasswordActivity.this.finish();
                }
            });
        }
        initData();
    }
    
    @Override
    public void onCreate(@Nullable
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    private final void initData() {
        Ref.ObjectRef<String> phone = new Ref.ObjectRef<>();
        phone.element = getIntent().getStringExtra("phone");
        Ref.ObjectRef<String> password = new Ref.ObjectRef<>();
        // The password starts null and only PasswordTextWatcher fills it, so a click before any
        // typing fails the blank check.
        password.element = null;
        Ref.ObjectRef<String> code = new Ref.ObjectRef<>();
        code.element = getIntent().getStringExtra("code");
        TextView phoneView = (TextView) findCachedViewById(R.id.et_forget_pwd_phone);
        phoneView.setText(String.valueOf(phone.element));
        ((EditText) findCachedViewById(R.id.et_forget_pwd_pwd)).addTextChangedListener(new PasswordTextWatcher(password));
        ((Button) findCachedViewById(R.id.btn_forget_pwd))
                .setOnClickListener(new ConfirmClickListener(this, password, phone, code));
    }
    
    public PasswordActivity() {
        super();
    }
    
    @Override
    public View findCachedViewById(int i) {
        // The map is built on first use. For example, the first lookup of R.id.btn_forget_pwd
        // calls findViewById and stores the result, and later lookups return the stored View. A
        // null result reads back as null, so that id is searched again.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
    
    @Override
    public void clearFindViewByIdCache() {
        // A cache that was never created is left alone.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
