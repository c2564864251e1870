/*
 * Runs a two-step guide over the mask window. addOpenServerTime shows a layout at the target
 * view's screen y with the play time and district text. Its next button moves to a second layout
 * anchored to nextView's on-screen x and y. That layout's next button dismisses the window. Each
 * step empties mPopupView before inflating, and a null target view makes the step do nothing.
 */
package com.bellebex.baichuan.widget.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;

public class UserContentGuide extends BaseGuideWindow {
    public UserContentGuide(Activity activity) {
        super(activity);
    }

    /**
     * 开服时间
     */
    public void addOpenServerTime(View v, View nextView, String playTime, String district) {
        if (v == null) {
            return;
        }
        // Removing earlier children keeps only the current step on the mask.
        mPopupView.removeAllViews();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Because attachToRoot is true, the returned view is mPopupView, so the padding applies to
        // the whole mask frame.
        View view = LayoutInflater.from(STApplication.getInstance()).inflate(R.layout.guide_user_content_time, mPopupView, true);
        // Aligns the guide's top with the target's screen y.
        view.setPadding(0, location[1], 0, 0);
        RelativeLayout rlFootView = view.findViewById(R.id.rl_foot_view);
        TextView tvPlayTime = view.findViewById(R.id.tv_play_time);
        TextView tvDistrict = view.findViewById(R.id.tv_district);
        tvPlayTime.setText(playTime);
        tvDistrict.setText(district);
        LinearLayout.LayoutParams focusParams = (LinearLayout.LayoutParams) rlFootView.getLayoutParams();
        rlFootView.setLayoutParams(focusParams);
        view.requestLayout();

        view.findViewById(R.id.iv_next).setOnClickListener(v1 -> {
            VdsAgent.lambdaOnClick(v1);
            // nextView is located only at tap time, so its position reflects any scrolling since
            // the first step.
            addOpenServerScreen(nextView);
        });
    }

    private void addOpenServerScreen(View v) {
        if (v == null) {
            return;
        }
        mPopupView.removeAllViews();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        View view = LayoutInflater.from(STApplication.getInstance()).inflate(R.layout.guide_user_content_play, mPopupView, true);
        // Moves the guide 9dp above the target's top edge.
        view.setPadding(0, location[1] - QMUIDisplayHelper.dpToPx(9), 0, 0);
        FrameLayout flLayout = view.findViewById(R.id.fl_layout);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) flLayout.getLayoutParams();
        // Aligns the frame 8dp left of the target's x, e.g. x 300 at density 3 gives a margin of
        // 276.
        imageParams.leftMargin = location[0] - QMUIDisplayHelper.dpToPx(8);
        flLayout.setLayoutParams(imageParams);

        view.requestLayout();

        view.findViewById(R.id.iv_next).setOnClickListener(v1 -> {
            VdsAgent.lambdaOnClick(v1);
            // Closing here ends the guide.
            dismiss();
        });
    }
}
