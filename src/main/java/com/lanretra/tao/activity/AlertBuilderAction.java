/*
 * Configures the confirmation dialog that ConfirmClickListener opens. The positive button runs
 * YesClickHandler, which submits the form through the listener's activity, and the negative button
 * does nothing.
 */
package com.lanretra.tao.activity;

import android.content.DialogInterface;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 定义一个弹窗Action的构建器
 * 包括回调监听
 */
public final class AlertBuilderAction extends Lambda implements Function1 {
    public final ConfirmClickListener confirmListener;
    
    /**
     * Both buttons use the platform's stock yes and no strings, and YesClickHandler keeps this
     * action so it can reach the listener's shared values.
     */
    public final void invoke(@NotNull AlertBuilder<? extends DialogInterface> receiver) {
        receiver.positiveButton(android.R.string.yes, new YesClickHandler(this));
        receiver.negativeButton(android.R.string.no, NoClickHandler.INSTANCE);
    }
    
    /**
     * This is the generic Function1 entry point; it casts the argument to an AlertBuilder,
     * configures it, and returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((AlertBuilder) o);
        return Unit.INSTANCE;
    }
    
    public AlertBuilderAction(ConfirmClickListener confirmListener) {
        super(1);
        this.confirmListener = confirmListener;
    }
}
