package com.calbedor;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Lets background work and the main looper run until a condition holds (10 s at most). */
public final class MainLooper {

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s cap; on timeout it returns without failing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
