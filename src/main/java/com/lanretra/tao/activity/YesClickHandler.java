/*
 * Handles the positive button. It reaches back through AlertBuilderAction to the
 * ConfirmClickListener's activity and Ref holders, then passes phone, code and password to that
 * activity's LoginViewModel through loginByCode.
 */
package com.lanretra.tao.activity;

import android.content.DialogInterface;

import com.lanretra.tao.viewmodels.LoginViewModel;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 点击确定时，提交手机号、验证码和新密码
 */
public final class YesClickHandler extends Lambda implements Function1 {
    public final AlertBuilderAction alertAction;
    
    public final void invoke(@NotNull DialogInterface it) {
        LoginViewModel model = alertAction.confirmListener.activity.getPasswordViewModel();
        ConfirmClickListener listener = alertAction.confirmListener;
        PasswordActivity activity = listener.activity;
        String phone = (String) listener.phone.element;
        // Each value is read when the button is pressed. A missing phone or code extra, or a null
        // password, throws NullPointerException before loginByCode is called.
        if (phone == null) {
            throw new NullPointerException();
        }
        String code = (String) alertAction.confirmListener.code.element;
        if (code == null) {
            throw new NullPointerException();
        }
        String password = (String) alertAction.confirmListener.password.element;
        if (password == null) {
            throw new NullPointerException();
        }
        model.loginByCode(activity, phone, code, password);
    }
    
    /**
     * This is the generic Function1 entry point; it casts the argument to a DialogInterface, runs
     * the submit, and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((DialogInterface) o);
        return Unit.INSTANCE;
    }
    
    public YesClickHandler(AlertBuilderAction alertAction) {
        super(1);
        this.alertAction = alertAction;
    }
}
