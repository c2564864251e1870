// Stand-in for the game client's base screen: an androidx Fragment that keeps its host activity,
// the touch counters the screens reset, and the initView/updateUI steps a screen overrides.
package com.zalvidor.bellebex.ui.fragment;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hzyotoy.base.util.UIUtil;
import com.zalvidor.bellebex.ui.activity.STGameActivity;

import java.util.Calendar;

public class STBaseFragment extends Fragment {

    protected STGameActivity activity;
    protected int touchCount;
    protected int touchTime;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (STGameActivity) context;
    }

    public void initView() {
    }

    public void updateUI() {
    }

    /**
     * Fills the host's copyright line (a view with id name "TvCopyRight"), if the layout has one.
     */
    public void setCopyRight() {
        if (activity == null) {
            return;
        }
        TextView view = activity.findViewById(UIUtil.getViewId(activity, "TvCopyRight"));
        if (view != null) {
            view.setText("© " + Calendar.getInstance().get(Calendar.YEAR) + " "
                    + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        }
    }
}
