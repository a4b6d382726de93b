/*
 * Shows a screen that sends a verification code to the phone number passed in the intent, counts
 * down before a resend is allowed, and submits the phone, code, optional password and openid to
 * RegisterViewModel.loginByCode. initViews wires up the views and starts the first send, then
 * calls subscribeUi so the screen reacts to the view model's login result and messages. A
 * successful login stores the phone and token in preferences, posts a LoginEvent on EventBus and
 * finishes the screen. Views are looked up through findCachedViewById, which keeps findViewById
 * results in viewCache.
 */
package com.lanretra.tao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.viewmodels.RegisterViewModel;

import com.lanretra.tao.event.LoginEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 手机绑定
 */
public final class PhoneVerifyActivity extends BaseActivity {
    /**
     * Maps view ids (boxed Integer keys) to the views found by findCachedViewById; it is created
     * on the first lookup and emptied by clearFindViewByIdCache.
     */
    private HashMap viewCache;
    /**
     * Read from the intent extra "type", defaulting to 0; only the value 60015 changes behaviour
     * here, by hiding the password row.
     */
    private int type;
    private String phone;
    /**
     * Passed to loginByCode and must be non-null when confirm is pressed, otherwise a
     * NullPointerException is thrown.
     */
    private String openid;
    // 验证码
    private String code;
    // 密码
    private String pwd;

    /**
     * Holds the latest countdown so onDestroy can cancel it; each resend replaces it with a new
     * timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // The layout is set first so the view lookups below can find their views.
        setContentView(R.layout.activity_verify_layout);
        // The view model is stored in the field because the click handlers and subscribeUi read it
        // through getViewModel.
        RegisterViewModel viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        this.viewModel = viewModel;
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        phone = intent.getStringExtra("phone");
        openid = intent.getStringExtra("openid");
        if(type == 60015){
            RelativeLayout pwdLayout = (RelativeLayout) findCachedViewById(R.id.pwdLayout);
            pwdLayout.setVisibility(View.GONE);
        }
        // A missing phone extra aborts initialisation with a NullPointerException before any code
        // is sent.
        if (phone == null) {
            Intrinsics.throwNpe();
        }
        // The first code is sent as soon as the screen opens, and the resend button stays disabled
        // until the 60-second timer finishes.
        viewModel.sendCode(this,phone,"");
        TextView tv_register_get_code = (TextView) findCachedViewById(R.id.tv_register_get_code);
        tv_register_get_code.setEnabled(false);
        // Ticks every second for 60 seconds, and the label shows whole seconds left by integer
        // division, e.g. 45300 ms remaining shows 重发45S.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                TextView tv_register_get_code = (TextView) findCachedViewById(R.id.tv_register_get_code);
                tv_register_get_code.setText("重发" +  seconds + "S");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is re-enabled and its label reset so the
                // user can request another code.
                TextView tv_register_get_code = (TextView) findCachedViewById(R.id.tv_register_get_code);
                tv_register_get_code.setEnabled(true);
                TextView tv_register_get_code1 = (TextView) findCachedViewById(R.id.tv_register_get_code);
                tv_register_get_code1.setText("获取验证码");
            }
        }.start();
        TextView tv_register_get_code1 = (TextView) findCachedViewById(R.id.tv_register_get_code);
        tv_register_get_code1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Disabling the button first stops further taps from sending more codes; only this
                // new timer's onFinish enables it again.
                TextView tv_register_get_code = (TextView) findCachedViewById(R.id.tv_register_get_code);
                tv_register_get_code.setEnabled(false);
                if (phone == null) {
                    Intrinsics.throwNpe();
                }
                getViewModel().sendCode(PhoneVerifyActivity.this,phone, "");
                // Replaces the field with a fresh 60-second timer that behaves like the one
                // started in initViews.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        TextView tv_register_get_code = (TextView) findCachedViewById(R.id.tv_register_get_code);
                        tv_register_get_code.setText("重发" +  seconds + "S");
                    }

                    @Override
                    public void onFinish() {
                        TextView tv_register_get_code = (TextView) findCachedViewById(R.id.tv_register_get_code);
                        tv_register_get_code.setEnabled(true);
                        TextView tv_register_get_code1 = (TextView) findCachedViewById(R.id.tv_register_get_code);
                        tv_register_get_code1.setText("获取验证码");
                    }
                }.start();
            }
        });

        EditText codeEditText = (EditText) findCachedViewById(R.id.codeEditText);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                // Keeps code in step with the field so the confirm handler can read it without
                // querying the view.
                if (s != null) code = s.toString();
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

            }
        });
        EditText passwordText = (EditText) findCachedViewById(R.id.passwordText);
        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                // pwd stays null if this field is never edited, for example when the password row
                // is hidden, and is passed to loginByCode as it is.
                if (s != null) pwd = s.toString();
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

            }
        });

        Button btnConfirm = (Button) findCachedViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A null or whitespace-only code shows an error on the code field and sends
                // nothing; otherwise phone, code and openid must all be non-null or a
                // NullPointerException is thrown.
                if (code == null || StringsKt.isBlank(code)) {
                    EditText codeEditText = (EditText) findCachedViewById(R.id.codeEditText);
                    codeEditText.setError(getString(R.string.no_empty));
                } else {
                    RegisterViewModel model = getViewModel();
                    String verifyPhone = PhoneVerifyActivity.this.phone;
                    if (verifyPhone == null) {
                        Intrinsics.throwNpe();
                    }
                    String verifyCode = PhoneVerifyActivity.this.code;
                    if (verifyCode == null) {
                        Intrinsics.throwNpe();
                    }
                    String verifyOpenid = PhoneVerifyActivity.this.openid;
                    if (verifyOpenid == null) {
                        Intrinsics.throwNpe();
                    }
                    // The outcome is not handled here; it arrives through the observers registered
                    // in subscribeUi.
                    model.loginByCode(PhoneVerifyActivity.this,true,verifyPhone, verifyCode, pwd, verifyOpenid);
                }
            }
        });

        subscribeUi();
    }

    /**
     * 获取注册ViewModel。
     */
    @NotNull
    public final RegisterViewModel getViewModel() {
        return viewModel;
    }

    /**
     * 设置注册ViewModel。
     */
    public final void setViewModel(@NotNull RegisterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they receive updates only while it
     * is active and are removed when it is destroyed.
     */
    private  void subscribeUi() {
        getViewModel().getLoginResult().observe(PhoneVerifyActivity.this, new Observer<User>() {
            @Override
            public final void onChanged(User it) {
                // A null user or a missing phone throws before anything is stored; a missing token
                // throws after the phone has already been written.
                String phone = it != null ? it.getPhone() : null;
                if (phone == null) {
                    Intrinsics.throwNpe();
                }
                SharePreferencesUtil.INSTANCE.writeString("phone_number", phone);
                String userToken = it.getToken();
                if (userToken == null) {
                    Intrinsics.throwNpe();
                }
                SharePreferencesUtil.INSTANCE.writeString("token", userToken);
                // Components listening for LoginEvent are notified before the screen closes.
                EventBus.getDefault().post(new LoginEvent());
                finishActivity();
            }
        });
        getViewModel().getMessage().observe(PhoneVerifyActivity.this, new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                // Each message from the view model is shown as a short toast.
                Toast toast = Toast.makeText(PhoneVerifyActivity.this, it, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Backing field for getViewModel and setViewModel, assigned in initViews.
     */
    private RegisterViewModel viewModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the activity is gone.
        countDownTimer.cancel();
    }

    @Override
    public void clearFindViewByIdCache() {
        // Clears the cached views but keeps the map; does nothing if no lookup has happened yet.
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A view that is not found is stored as null, so the next call with that id tries
        // findViewById again.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }
}
