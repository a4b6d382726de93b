package com.lanretra.tao.activity;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

/**
 * 点击取消时不做处理
 */
public final class NoClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final com.lanretra.tao.activity.NoClickHandler INSTANCE = new NoClickHandler();
    
    @Override
    public Object invoke(Object o) {
        invoke((DialogInterface) o);
        return Unit.INSTANCE;
    }
    
    public NoClickHandler() {
        super(1);
    }
    
    public final void invoke(@NotNull DialogInterface it) {
    }
}
