/*
 * Runs a two-step guide over the mask window. addOpenServerTime shows the first layout positioned
 * at the target view's screen y. Its next button swaps in the second layout at nextView's
 * position, filling four labels from variationName. That layout's next button dismisses the
 * window. Each step clears mPopupView first, so only one step is visible at a time. A null target
 * view leaves the window unchanged.
 */
package com.bellebex.baichuan.widget.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;

import java.util.List;

/**
 * 游戏库的引导页
 */
public class GameLibraryGuide extends BaseGuideWindow {
    /**
     * The same activity handed to the base class, also kept here.
     */
    Activity activity;

    public GameLibraryGuide(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 开服时间
     */
    public void addOpenServerTime(View v, View nextView, List<String> variationName) {
        if (v == null) {
            return;
        }
        // Clearing first keeps a repeated call from stacking a second guide layout.
        mPopupView.removeAllViews();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // With attachToRoot true, inflate returns mPopupView itself, so the padding and the view
        // lookups below act on the whole mask frame.
        View view = LayoutInflater.from(STApplication.getInstance()).inflate(R.layout.guide_game_library_time, mPopupView, true);
        // Top padding pushes the guide down to the target's screen y, e.g. y 420 gives 420 px of
        // padding.
        view.setPadding(0, location[1], 0, 0);
        ImageView imageView = view.findViewById(R.id.iv_content);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageView.setLayoutParams(imageParams);
        view.requestLayout();

        view.findViewById(R.id.iv_next).setOnClickListener(v1 -> {
            VdsAgent.lambdaOnClick(v1);
            // nextView and variationName are captured now, but nextView's location is read only
            // when the button is tapped.
            addOpenServerScreen(nextView, variationName);
        });
    }

    private void addOpenServerScreen(View v, List<String> variationName) {
        if (v == null) {
            return;
        }
        mPopupView.removeAllViews();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        View view = LayoutInflater.from(STApplication.getInstance()).inflate(R.layout.guide_game_library_screen, mPopupView, true);
        // Places the guide 6dp above the target's top, e.g. y 500 at density 3 gives 482 px
        // padding.
        view.setPadding(0, location[1] - QMUIDisplayHelper.dpToPx(6), 0, 0);
        LinearLayout linearLayout = view.findViewById(R.id.ll_guide_layout);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Shifts the guide content 4dp in from the left.
        imageParams.leftMargin = QMUIDisplayHelper.dpToPx(4);
        linearLayout.setLayoutParams(imageParams);

        view.requestLayout();

        TextView tv_variation = view.findViewById(R.id.tv_variation);
        TextView tv_version = view.findViewById(R.id.tv_version);
        TextView tv_played_list = view.findViewById(R.id.tv_played);
        TextView tv_version_num = view.findViewById(R.id.tv_version_num);
        // Needs at least four entries in the order variation, version, played, version number; a
        // shorter list throws IndexOutOfBoundsException.
        tv_variation.setText(variationName.get(0));
        tv_version.setText(variationName.get(1));
        tv_played_list.setText(variationName.get(2));
        tv_version_num.setText(variationName.get(3));
        view.findViewById(R.id.iv_next).setOnClickListener(v1 -> {
            VdsAgent.lambdaOnClick(v1);
            // The last step closes the window, which also removes its layout listener.
            dismiss();
        });
    }

}
