package com.bellebex.baichuan;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * For tests of failed calls: while on, every API call made fails as without a network, and its
 * io work runs at once, so the failure reaches the screen at the next idle of the main looper.
 */
public final class Offline {

    private Offline() {
    }

    public static void set(boolean on) {
        RxJavaPlugins.setOnObservableAssembly(on ? o -> o.getClass().getName().startsWith("retrofit2.")
                ? Observable.error(new IOException("offline")) : o : null);
        RxJavaPlugins.setIoSchedulerHandler(on ? s -> Schedulers.trampoline() : null);
    }
}
