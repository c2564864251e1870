/*
 * Base fragment that asks the host BaseActivity to resolve and create its presenter from the
 * fragment's generic argument, inflates its layout once per view lifetime, and forwards
 * loading-dialog calls to the host. onAttach and onCreateView cast the host to BaseActivity
 * without checking. The dialog and createPresenter helpers check the host type first and do
 * nothing when it is not a BaseActivity. initObservers and initData run only when a new root view
 * is inflated.
 */
package com.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * @Desc：Fragment 基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    private Unbinder mBind;

    protected P mPresenter;

    /**
     * Non-null from inflation until onDestroyView; while set, onCreateView returns it without
     * inflating again or rerunning the hooks.
     */
    private View mRootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // BaseFragment.class is passed as the base, so the superclass climb stops at this class
        // while looking for P.
        mPresenter = (P) ((BaseActivity) getActivity()).init(getClass(), BaseFragment.class, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onDestroyView nulls the presenter, so a fragment whose view is created again gets a
        // fresh one here.
        if (mPresenter == null) {
            mPresenter = (P) ((BaseActivity) getActivity()).init(getClass(), BaseFragment.class, this);
        }
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mBind = ButterKnife.bind(this, mRootView);
            initObservers();
            initData();
        }
        return mRootView;
    }

    @Nullable
    @Override
    public View getView() {
        // Returns the cached root, so getView already works inside initData, which runs within
        // onCreateView before the framework has stored the view.
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final <T> T createPresenter(Class<T> BasePresenterClass) {
        if (getActivity() instanceof BaseActivity) {
            // The presenter comes from the host's createPresenter, so it is attached to the
            // activity; null when the host is not a BaseActivity.
            return (T) ((BaseActivity) getActivity()).createPresenter(BasePresenterClass);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Detached and dropped with the view, so it holds no view reference after the layout
            // is gone.
            mPresenter.dettachView();
            mPresenter = null;
        }
        if (mBind != null) {
            mBind.unbind();
        }
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindToRecycle() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).bindToRecycle();
        }
        // Fragment subscriptions end at ON_STOP, earlier than the activity's ON_DESTROY scope.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP));
    }

    @Override
    public void showLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(message);
        }
    }


    @Override
    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }
}
