/*
 * One observer base that works with RxJava Observable, Single and Maybe sources and with Reactive
 * Streams publishers. Subscription and completion callbacks do nothing, and errors are only logged
 * and printed. Both onSuccess and onNext feed the single abstract onResult, so a subclass
 * implements only that.
 */
package com.common.fixed;

import com.socks.library.KLog;
import com.umeng.umcrash.UMCrash;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 自定义Observable,内部自行抽象处理了onSubscribe()，onComplete(),onError()三个回调
 */
public abstract class SimpleObservable<T> implements Observer<T>, SingleObserver<T>, MaybeObserver<T>, Subscriber<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSubscribe(Subscription s) {

    }

    @Override
    public void onError(Throwable e) {

        KLog.i("onError");
        e.printStackTrace();
    }

    /**
     * 与onNext()归为一类
     * onSuccess()只能与onError()共存
     */
    @Override
    public void onSuccess(T value) {
        // Single and Maybe deliver their one value here, so they reach onResult by the same path
        // as Observable items.
        onNext(value);
    }

    @Override
    public void onNext(T value) {
        // In the online environment an exception from onResult is printed and sent as a custom
        // crash log instead of propagating; elsewhere it is thrown to the caller.
        if (BaseObserver.isOnLineEnvironment()) {
            try {
                onResult(value);
            } catch (Exception e) {
                e.printStackTrace();
                UMCrash.generateCustomLog(e, "custom");
            }
        } else {
            onResult(value);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * 只需抽象该方法即可
     *
     */
    public abstract void onResult(T result);


}
