/*
 * Shows a non-focusable, full-width PopupWindow whose content is a FrameLayout tinted with a dark
 * mask color, and which may extend past screen bounds. Subclasses inflate their guide layouts into
 * mPopupView. The initial height is the activity content view's measured height, so it must be
 * built after that view has been measured. After showAtLocation the window listens for global
 * layout passes on the root view tree and resizes to content height plus status bar height.
 * dismiss removes that listener before closing.
 */
package com.bellebex.baichuan.widget.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;

public class BaseGuideWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    protected FrameLayout mPopupView;
    private Activity mActivity;
    /**
     * Cached observer of the content's root view, registered on show and unregistered on dismiss.
     */
    private ViewTreeObserver mViewTreeObserver;

    public BaseGuideWindow(Activity activity) {
        this.mActivity = activity;
        init(activity);
    }

    private void init(Activity activity) {
        //高度填充内容部分 宽度全屏
        this.setHeight(activity.findViewById(Window.ID_ANDROID_CONTENT).getMeasuredHeight());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //不获取焦点
        this.setFocusable(false);

        mPopupView = new FrameLayout(activity);
        this.setContentView(mPopupView);

        //设置蒙板颜色
        mPopupView.setBackgroundColor(STApplication.getInstance().getResources().getColor(R.color.black_d1000000));

        //允许超出屏幕边界绘制
        this.setClippingEnabled(false);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        VdsAgent.showAtLocation(this, parent, gravity, x, y);
        // A ViewTreeObserver stops working once it is no longer alive, so it is fetched again; if
        // the new one is also dead, no listener is added and the height will not follow layout
        // changes.
        if (mViewTreeObserver == null) {
            mViewTreeObserver = getContentView().getRootView().getViewTreeObserver();
        }
        if (!mViewTreeObserver.isAlive()) {
            mViewTreeObserver = getContentView().getRootView().getViewTreeObserver();
        }
        if (!mViewTreeObserver.isAlive()) {
            return;
        }
        mViewTreeObserver.addOnGlobalLayoutListener(this);
    }

    /**
     * 使用OnGlobalLayoutListener 监听布局变化并修改PopupWindow的高度
     */
    @Override
    public void onGlobalLayout() {
        // Adds the status bar to the content height, e.g. 1800 + 72 = 1872, so the window grows
        // beyond its initial content-only height on the first layout pass.
        int h = mActivity.findViewById(Window.ID_ANDROID_CONTENT).getMeasuredHeight() + QMUIStatusBarHelper.getStatusbarHeight(mActivity);
        if (this.getHeight() != h) {
            try {
                // Any exception from update is printed and ignored so a layout pass cannot crash.
                this.update(this.getWidth(), h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dismiss的时候移除
     */
    @Override
    public void dismiss() {
        // Only a live observer accepts removal; the listener must be removed before dismissing.
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        super.dismiss();
    }
}
