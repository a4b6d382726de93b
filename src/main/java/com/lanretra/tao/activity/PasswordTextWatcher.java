/*
 * Copies the password field's text into the shared Ref holder after every edit.
 * ConfirmClickListener and YesClickHandler read that holder when the user confirms.
 */
package com.lanretra.tao.activity;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.Nullable;

/**
 * 监听密码输入框，把输入内容写入 password
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final Ref.ObjectRef<String> password;
    
    @Override
    public void beforeTextChanged(@Nullable
    CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(@Nullable
    Editable s) {
        // A null Editable keeps the previous value. Clearing the field stores an empty string,
        // which the blank check rejects.
        if (s != null) {
            password.element = s.toString();
        }
    }
    
    @Override
    public void onTextChanged(@Nullable
    CharSequence s, int start, int before, int count) {
    }
    
    public PasswordTextWatcher(Ref.ObjectRef<String> password) {
        super();
        this.password = password;
    }
}
