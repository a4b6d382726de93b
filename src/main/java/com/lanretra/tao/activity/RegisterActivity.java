/*
 * Registration screen. initViews inflates the layout and obtains a RegisterViewModel. It then adds
 * text watchers that copy the account, code and password fields into the account, code and pwd
 * fields as the user types. Tapping the get-code view checks the account, asks the view model to
 * send a code, and locks the view behind a 60-second countdown. Tapping confirm checks all three
 * values before calling register. subscribeUi observes the view model's result and message
 * streams, so viewModel must be assigned first, and onDestroy cancels any running countdown.
 */
package com.lanretra.tao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.bean.Result;
import com.lanretra.tao.utils.Constant;
import com.lanretra.tao.viewmodels.RegisterViewModel;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RegisterActivity extends BaseActivity {
    /**
     * Holds the countdown started by the most recent get-code tap. It stays null until the first
     * tap and is read only by onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created on first use, it maps a view id to the view found for it. findCachedViewById fills
     * it and clearFindViewByIdCache empties it.
     */
    public HashMap viewCache;
    /**
     * The latest account text, rewritten on every edit by a watcher in initViews. It stays null
     * until the field first changes, so both click handlers treat null the same as blank.
     */
    @Nullable
    public String account;
    /**
     * Latest verification-code text. Like account, it stays null until its field is edited.
     */
    @Nullable
    public String code;
    /**
     * Latest password text. Like account, it stays null until its field is edited.
     */
    @Nullable
    public String pwd;
    /**
     * Assigned in initViews. getViewModel and subscribeUi throw if it is read before then.
     */
    @NotNull
    public RegisterViewModel viewModel;

    @Nullable
    public final String getPwd() {
        return this.pwd;
    }

    public final void setPwd(@Nullable String pwd) {
        this.pwd = pwd;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    public final void setCode(@Nullable String code) {
        this.code = code;
    }

    @Nullable
    public final String getAccount() {
        return this.account;
    }

    public final void setAccount(@Nullable String account) {
        this.account = account;
    }

    /**
     * Throws an uninitialized-property exception rather than returning null when called before
     * initViews has assigned the view model.
     */
    @NotNull
    public final RegisterViewModel getViewModel() {
        RegisterViewModel registerViewModel = this.viewModel;
        if (registerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return registerViewModel;
    }

    public final void setViewModel(@NotNull RegisterViewModel registerViewModel) {
        // A null argument is rejected with an exception before anything is assigned.
        Intrinsics.checkParameterIsNotNull(registerViewModel, "<set-?>");
        this.viewModel = registerViewModel;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        // ViewModelProviders scopes the view model to this activity, so the same instance is
        // returned across configuration changes such as rotation.
        RegisterViewModel viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th\u2026terViewModel::class.java)");
        this.viewModel = viewModel;
        ((EditText) findCachedViewById(R.id.accountEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                if (editable != null) {
                    RegisterActivity.this.setAccount(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {}
        });
        ((EditText) findCachedViewById(R.id.codeEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                if (editable != null) {
                    RegisterActivity.this.setCode(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {}
        });
        ((EditText) findCachedViewById(R.id.passwordText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                if (editable != null) {
                    RegisterActivity.this.setPwd(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {}
        });
        ((TextView) findCachedViewById(R.id.tv_register_get_code)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String currentAccount = RegisterActivity.this.getAccount();
                // isBlank also rejects whitespace-only input such as "  ". In that case an inline
                // error is shown and no request or countdown starts.
                if (currentAccount == null || StringsKt.isBlank(currentAccount)) {
                    EditText accountEditText = (EditText) RegisterActivity.this.findCachedViewById(R.id.accountEditText);
                    Intrinsics.checkExpressionValueIsNotNull(accountEditText, "accountEditText");
                    accountEditText.setError(RegisterActivity.this.getString(R.string.no_empty));
                    return;
                }
                TextView getCodeView = (TextView) RegisterActivity.this.findCachedViewById(R.id.tv_register_get_code);
                Intrinsics.checkExpressionValueIsNotNull(getCodeView, "tv_register_get_code");
                // Disabling the view before sending stops repeated taps from requesting more
                // codes. Only the timer's onFinish enables it again.
                getCodeView.setEnabled(false);
                RegisterViewModel registerViewModel = RegisterActivity.this.getViewModel();
                RegisterActivity activity = RegisterActivity.this;
                String accountValue = activity.getAccount();
                // After the blank check above this value cannot be null; the guard throws if it
                // ever were.
                if (accountValue == null) {
                    Intrinsics.throwNpe();
                }
                registerViewModel.sendCode(activity, accountValue, "");
                // Runs 60000 ms in total and ticks every 1000 ms. Each tick rewrites the view's
                // label with the seconds left, and onFinish restores it.
                CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
                    @Override
                    public void onFinish() {
                        // Enables the view again and puts back its original label, so the user can
                        // request another code.
                        TextView codeView = (TextView) RegisterActivity.this.findCachedViewById(R.id.tv_register_get_code);
                        Intrinsics.checkExpressionValueIsNotNull(codeView, "tv_register_get_code");
                        codeView.setEnabled(true);
                        TextView codeView2 = (TextView) RegisterActivity.this.findCachedViewById(R.id.tv_register_get_code);
                        Intrinsics.checkExpressionValueIsNotNull(codeView2, "tv_register_get_code");
                        codeView2.setText("获取验证码");
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates: 59,400 ms left is shown as 59.
                        long seconds = millisUntilFinished / 1000;
                        TextView codeView = (TextView) RegisterActivity.this.findCachedViewById(R.id.tv_register_get_code);
                        Intrinsics.checkExpressionValueIsNotNull(codeView, "tv_register_get_code");
                        codeView.setText("重发" + seconds + "S");
                    }
                }.start();
                Intrinsics.checkExpressionValueIsNotNull(timer, "object : CountDownTimer(\u2026  }\n            }.start()");
                // Kept only so onDestroy can cancel it. A new timer replaces the reference only
                // after onFinish has enabled the view again.
                RegisterActivity.this.countDownTimer = timer;
            }
        });
        ((Button) findCachedViewById(R.id.btnConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String currentAccount = RegisterActivity.this.getAccount();
                // The checks run in the order account, password, code, and stop at the first blank
                // one. So each tap marks at most one field with an error.
                if (currentAccount == null || StringsKt.isBlank(currentAccount)) {
                    EditText accountEditText = (EditText) RegisterActivity.this.findCachedViewById(R.id.accountEditText);
                    Intrinsics.checkExpressionValueIsNotNull(accountEditText, "accountEditText");
                    accountEditText.setError(RegisterActivity.this.getString(R.string.no_empty));
                    return;
                }
                String currentPwd = RegisterActivity.this.getPwd();
                if (currentPwd == null || StringsKt.isBlank(currentPwd)) {
                    EditText passwordText = (EditText) RegisterActivity.this.findCachedViewById(R.id.passwordText);
                    Intrinsics.checkExpressionValueIsNotNull(passwordText, "passwordText");
                    passwordText.setError(RegisterActivity.this.getString(R.string.no_empty));
                    return;
                }
                String currentCode = RegisterActivity.this.getCode();
                if (currentCode == null || StringsKt.isBlank(currentCode)) {
                    EditText codeEditText = (EditText) RegisterActivity.this.findCachedViewById(R.id.codeEditText);
                    Intrinsics.checkExpressionValueIsNotNull(codeEditText, "codeEditText");
                    codeEditText.setError(RegisterActivity.this.getString(R.string.no_empty));
                    return;
                }
                RegisterViewModel registerViewModel = RegisterActivity.this.getViewModel();
                RegisterActivity activity = RegisterActivity.this;
                String accountValue = activity.getAccount();
                // These three null checks repeat what the blank checks above already guarantee.
                if (accountValue == null) {
                    Intrinsics.throwNpe();
                }
                String pwdValue = RegisterActivity.this.getPwd();
                if (pwdValue == null) {
                    Intrinsics.throwNpe();
                }
                String codeValue = RegisterActivity.this.getCode();
                if (codeValue == null) {
                    Intrinsics.throwNpe();
                }
                // Passes true as the second argument, followed by the three checked values. The
                // outcome arrives through the observers set up in subscribeUi.
                registerViewModel.register(activity, true, accountValue, pwdValue, codeValue);
            }
        });
        ((CheckBox) findCachedViewById(R.id.checkBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Button btnConfirm = (Button) RegisterActivity.this.findCachedViewById(R.id.btnConfirm);
                Intrinsics.checkExpressionValueIsNotNull(btnConfirm, "btnConfirm");
                // Confirm is enabled exactly when the check box is ticked. Before the first
                // change, its state comes from the layout.
                btnConfirm.setEnabled(isChecked);
            }
        });
        ((TextView) findCachedViewById(R.id.textView31)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = RegisterActivity.this;
                // Starts WebActivity with a "url" extra read from Constant. It then replaces the
                // default transition with the push_left_in and push_left_out animations.
                AnkoInternals.internalStartActivity(activity, WebActivity.class, new Pair[]{TuplesKt.to("url", Constant.Companion.getREGISTER_URL())});
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Must come after the viewModel assignment above, because subscribeUi throws if viewModel
        // is unset.
        subscribeUi();
    }

    /**
     * Both observers are tied to this activity's lifecycle. They deliver only while it is started
     * and are removed when it is destroyed.
     */
    private final void subscribeUi() {
        RegisterViewModel registerViewModel = this.viewModel;
        if (registerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        registerViewModel.getRegisterResult().observe(this, new Observer<Result>() {
            @Override
            public final void onChanged(Result result) {
                // Every emitted Result is treated as success, whatever it contains: a toast is
                // shown and finishActivity closes the screen.
                Toast toast = Toast.makeText(RegisterActivity.this, R.string.register_success, Toast.LENGTH_SHORT);
                toast.show();
                Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                RegisterActivity.this.finishActivity();
            }
        });
        RegisterViewModel registerViewModel2 = this.viewModel;
        if (registerViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        registerViewModel2.getMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                RegisterActivity activity = RegisterActivity.this;
                // A null message throws here instead of showing an empty toast.
                Intrinsics.checkExpressionValueIsNotNull(message, "it");
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
                Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks and onFinish from touching the views of a destroyed
        // activity.
        super.onDestroy();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        // Does nothing if no lookup has created the map yet.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for id i, or finds it with findViewById and caches it. A missing id
     * is stored as null, but because null counts as a miss it is searched again on each call.
     */
    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
