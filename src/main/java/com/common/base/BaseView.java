/*
 * What each page provides: its layout, setup hooks, a lifecycle converter for requests, and a
 * loading dialog.
 */
package com.common.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * @Desc：View 基类接口, implemented by BaseActivity and BaseFragment
 */
public interface BaseView {

    int getLayoutId();

    void initObservers();

    void initData();

    <T> AutoDisposeConverter<T> bindToRecycle();

    void showLoadingDialog();

    void showLoadingDialog(String message);

    void dismissLoadingDialog();
}
