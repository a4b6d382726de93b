package com.lanretra.tao.fragment;

import android.content.DialogInterface;

import com.lanretra.tao.activity.MinePageActivity;
import com.lanretra.tao.activity.NoClickHandler;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.NotNull;

/**
 * 兑换弹窗的构建器：确定后打开提现页
 */
public final class ExchangeDialogBuilder extends Lambda implements Function1 {
    public final MineFragment fragment;

    public final void invoke(@NotNull AlertBuilder<? extends DialogInterface> receiver) {
        receiver.positiveButton(android.R.string.yes, new Function1<DialogInterface, Unit>() {
            @Override
            public Unit invoke(DialogInterface it) {
                AnkoInternals.internalStartActivity(fragment.requireActivity(), MinePageActivity.class,
                        new Pair[]{TuplesKt.to("position", 3)});
                return Unit.INSTANCE;
            }
        });
        receiver.negativeButton(android.R.string.no, NoClickHandler.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((AlertBuilder) o);
        return Unit.INSTANCE;
    }

    public ExchangeDialogBuilder(MineFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
