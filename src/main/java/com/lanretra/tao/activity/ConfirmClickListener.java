package com.lanretra.tao.activity;

import android.widget.EditText;

import com.lanretra.tao.R;

import kotlin.text.StringsKt;

import org.jetbrains.anko.AndroidDialogsKt;

/**
 * 确认按钮的点击事件
 */
public final class ConfirmClickListener implements android.view.View.OnClickListener {
    public final com.lanretra.tao.activity.PasswordActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef password;
    public final kotlin.jvm.internal.Ref.ObjectRef phone;
    public final kotlin.jvm.internal.Ref.ObjectRef code;
    
    @Override
    public final void onClick(android.view.View it) {
        String password = (String) this.password.element;
        if (password == null || StringsKt.isBlank(password)) {
            EditText text = (EditText) activity.findCachedViewById(R.id.et_forget_pwd_pwd);
            text.setError(activity.getString(R.string.no_empty));
            return;
        }
        AndroidDialogsKt.alert(activity, password, null, new AlertBuilderAction(this)).show();
    }
    
    public ConfirmClickListener(com.lanretra.tao.activity.PasswordActivity activity, kotlin.jvm.internal.Ref.ObjectRef password, kotlin.jvm.internal.Ref.ObjectRef phone, kotlin.jvm.internal.Ref.ObjectRef code) {
        this.activity = activity;
        this.password = password;
        this.phone = phone;
        this.code = code;
    }
}
