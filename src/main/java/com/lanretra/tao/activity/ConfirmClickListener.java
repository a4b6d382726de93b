/*
 * Checks the password typed so far and, if there is one, opens a confirmation dialog whose buttons
 * AlertBuilderAction sets up. The three Ref holders are shared with PasswordActivity.initData and
 * PasswordTextWatcher, so their values are read at click time, not when the listener is built.
 */
package com.lanretra.tao.activity;

import android.view.View;
import android.widget.EditText;

import com.lanretra.tao.R;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.jetbrains.anko.AndroidDialogsKt;

/**
 * 确认按钮的点击事件
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final PasswordActivity activity;
    public final Ref.ObjectRef password;
    public final Ref.ObjectRef phone;
    public final Ref.ObjectRef code;
    
    @Override
    public final void onClick(View it) {
        String password = (String) this.password.element;
        // A null or whitespace-only password puts an error on the password field and shows no
        // dialog. Otherwise the dialog's message is the typed password.
        if (password == null || StringsKt.isBlank(password)) {
            EditText text = (EditText) activity.findCachedViewById(R.id.et_forget_pwd_pwd);
            text.setError(activity.getString(R.string.no_empty));
            return;
        }
        AndroidDialogsKt.alert(activity, password, null, new AlertBuilderAction(this)).show();
    }
    
    public ConfirmClickListener(PasswordActivity activity, Ref.ObjectRef password, Ref.ObjectRef phone, Ref.ObjectRef code) {
        this.activity = activity;
        this.password = password;
        this.phone = phone;
        this.code = code;
    }
}
