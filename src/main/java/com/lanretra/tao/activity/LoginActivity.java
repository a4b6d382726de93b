package com.lanretra.tao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.User;
import com.lanretra.tao.event.LoginEvent;
import com.lanretra.tao.module.RetrofitManager;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.viewmodels.LoginViewModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.Nullable;

/**
 * 登录：手机号 + 密码，手机号 + 验证码，或微信（未绑定手机号的微信先绑定输入的手机号）
 */
public final class LoginActivity extends BaseActivity {
    private LoginViewModel viewModel;
    // 微信资料里的 openid，绑定手机号时带上
    private String openid;
    public CountDownTimer countDownTimer;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        this.viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        final EditText accountEditText = findViewById(R.id.accountEditText);
        final EditText passwordText = findViewById(R.id.passwordText);
        final EditText codeEditText = findViewById(R.id.codeEditText);
        final TextView getCodeView = findViewById(R.id.tv_register_get_code);
        // 密码登录
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isEmpty(accountEditText) || isEmpty(passwordText)) {
                    return;
                }
                viewModel.login(LoginActivity.this, text(accountEditText), text(passwordText));
            }
        });
        // 获取验证码
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isEmpty(accountEditText)) {
                    return;
                }
                getCodeView.setEnabled(false);
                viewModel.getCode(LoginActivity.this, text(accountEditText), "");
                countDownTimer = new CountDownTimer(60000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getCodeView.setText("重发" + millisUntilFinished / 1000 + "S");
                    }

                    @Override
                    public void onFinish() {
                        getCodeView.setEnabled(true);
                        getCodeView.setText("获取验证码");
                    }
                }.start();
            }
        });
        // 验证码登录
        findViewById(R.id.btnCodeLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isEmpty(accountEditText) || isEmpty(codeEditText)) {
                    return;
                }
                viewModel.loginByCode(LoginActivity.this, text(accountEditText), text(codeEditText), "");
            }
        });
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnkoInternals.internalStartActivity(LoginActivity.this, RegisterActivity.class, new Pair[0]);
            }
        });
        // 忘记密码：用收到的验证码设置新密码
        findViewById(R.id.forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isEmpty(accountEditText) || isEmpty(codeEditText)) {
                    return;
                }
                AnkoInternals.internalStartActivity(LoginActivity.this, PasswordActivity.class,
                        new Pair[]{TuplesKt.to("phone", text(accountEditText)), TuplesKt.to("code", text(codeEditText))});
            }
        });
        // 微信登录：用微信资料登录
        findViewById(R.id.btnWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        openid = data.get("openid");
                        viewModel.loginByWechat(LoginActivity.this, openid, data.get("unionid"), data.get("name"), data.get("iconurl"),
                                data.get("gender"), data.get("province"), data.get("country"), data.get("city"),
                                data.get("accessToken"), data.get("refreshToken"));
                    }
                });
            }
        });
        // 微信尚未绑定手机号（404）：查输入的手机号，去绑定；已注册的手机号（60015）不用再设密码
        viewModel.getThirdLogin().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer status) {
                if (status == null || status != 404 || isEmpty(accountEditText)) {
                    return;
                }
                final String phone = text(accountEditText);
                RetrofitManager.INSTANCE.verifyPhone(new BaseObserver<String>(LoginActivity.this) {
                    @Override
                    public void onSuccess(@Nullable String data, @Nullable String msg) {
                        bindPhone(phone, 0);
                    }

                    @Override
                    public void onFailed(@Nullable String msg, @Nullable Integer code) {
                        if (code != null && code == 60015) {
                            bindPhone(phone, 60015);
                        } else {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, openid, phone);
            }
        });
        subscribeUi();
    }

    private void bindPhone(String phone, int type) {
        AnkoInternals.internalStartActivity(this, PhoneVerifyActivity.class,
                new Pair[]{TuplesKt.to("phone", phone), TuplesKt.to("openid", openid), TuplesKt.to("type", type)});
        finishActivity();
    }

    private void subscribeUi() {
        Observer<User> loggedIn = new Observer<User>() {
            @Override
            public final void onChanged(User user) {
                SharePreferencesUtil.INSTANCE.writeString("token", user.getToken());
                SharePreferencesUtil.INSTANCE.writeString("phone_number", user.getPhone());
                SharePreferencesUtil.INSTANCE.writeString("id", user.getId());
                String avatar = user.getHeadImgUrl();
                SharePreferencesUtil.INSTANCE.writeString("avatar", avatar == null ? "" : avatar);
                EventBus.getDefault().post(new LoginEvent());
                finishActivity();
            }
        };
        viewModel.getLoginResult().observe(this, loggedIn);
        viewModel.getResult().observe(this, loggedIn);
        viewModel.getMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String text(EditText editText) {
        return editText.getText().toString();
    }

    // 为空时在输入框上提示
    private boolean isEmpty(EditText editText) {
        if (StringsKt.isBlank(editText.getText())) {
            editText.setError(getString(R.string.no_empty));
            return true;
        }
        return false;
    }
}
