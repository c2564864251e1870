package com.common.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * @Desc：Presenter 基类. Subclasses need a public no-arg constructor: BaseActivity.createPresenter
 * builds them by reflection and then attaches the view.
 */
public class BasePresenter {

    private BaseView mView;

    public void attachView(BaseView view) {
        mView = view;
    }

    public void dettachView() {
        mView = null;
    }

    /**
     * Requests end with the attached view's lifecycle.
     */
    public <T> AutoDisposeConverter<T> bindToRecycle() {
        return mView.bindToRecycle();
    }
}
