package com.lanretra.tao.activity;

import org.jetbrains.annotations.Nullable;

/**
 * 监听密码输入框，把输入内容写入 password
 */
public final class PasswordTextWatcher implements android.text.TextWatcher {
    public final kotlin.jvm.internal.Ref.ObjectRef<java.lang.String> password;
    
    @Override
    public void beforeTextChanged(@Nullable
    java.lang.CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(@Nullable
    android.text.Editable s) {
        if (s != null) {
            password.element = s.toString();
        }
    }
    
    @Override
    public void onTextChanged(@Nullable
    java.lang.CharSequence s, int start, int before, int count) {
    }
    
    public PasswordTextWatcher(kotlin.jvm.internal.Ref.ObjectRef<java.lang.String> password) {
        super();
        this.password = password;
    }
}
