/*
 * Observer base that passes each emitted item to onResultSuccess and turns any stream error into
 * onFailure, with code -1 and a fixed network-failure message. When BuildConfig.ENVIRONMENT equals
 * 3, both calls are wrapped so that exceptions they throw are printed instead of propagating.
 */
package com.common.base;

import com.common.BuildConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @desc 数据为T时
 */
public abstract class BaseResultObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (BuildConfig.ENVIRONMENT == 3) {
            try {
                onResultSuccess(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onResultSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (BuildConfig.ENVIRONMENT == 3) {
            try {
                onFailure(-1, "网络连接失败，请检查你的网络设置");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            onFailure(-1, "网络连接失败，请检查你的网络设置");
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 成功返回
     *
     * @param t
     */
    public abstract void onResultSuccess(T t);

    /**
     * 执行出错时
     */
    public abstract void onFailure(int code, String msg);
}
