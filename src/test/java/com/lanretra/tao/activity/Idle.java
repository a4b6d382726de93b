package com.lanretra.tao.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run the server's answers until the condition holds (10 s at most). */
final class Idle {
    private Idle() {
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("not done within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
