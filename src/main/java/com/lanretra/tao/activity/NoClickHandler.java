/*
 * Handles the negative button of the confirmation dialog. It ignores the dialog and returns Unit,
 * and because it keeps no state, the single shared INSTANCE serves every dialog built by
 * AlertBuilderAction.
 */
package com.lanretra.tao.activity;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 点击取消时不做处理
 */
public final class NoClickHandler extends Lambda implements Function1 {
    public static final NoClickHandler INSTANCE = new NoClickHandler();
    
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
