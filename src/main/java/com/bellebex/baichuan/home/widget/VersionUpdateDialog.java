/*
 * Shows an app-update prompt built from a VersionUpdateEntity and, when the user confirms, starts
 * downloading the APK. showDialog passes the entity in through a plain field before showing;
 * onViewCreated fills the views from it, or dismisses if it is absent. For a forced update the
 * prompt offers no way out, and tapping update turns the button into a progress bar that finishes
 * the host activity at 100%. For an optional update the prompt closes once the download starts. If
 * the host is MainActivity and its guide is still due, closing the prompt opens the home guide
 * dialog.
 */
package com.bellebex.baichuan.home.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.util.FileUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.VersionUpdateEntity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.receiver.DownloadReceiver;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.util.SystemDownLoadUtil;

import java.util.Calendar;

public class VersionUpdateDialog extends DialogFragment {


    @BindView(R.id.tv_version_update_content)
    TextView tvVersionUpdateContent;
    @BindView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @BindView(R.id.tv_cancel_update)
    TextView tvCancelUpdate;
    @BindView(R.id.fl_download_progress)
    FrameLayout flDownloadProgress;
    @BindView(R.id.tv_download_progress)
    TextView tvDownloadProgress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set by showDialog before show and not stored in the fragment arguments, so a fragment
     * rebuilt by the system has it null and onViewCreated dismisses at once.
     */
    private VersionUpdateEntity mVersionUpdateEntity;
    /**
     * Set only for an optional update whose host MainActivity still has its guide due; onDismiss
     * runs it after the framework's own dismiss handling.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Once the manager has saved state, committing the show would throw, so the prompt is dropped
     * here rather than queued.
     */
    public static void showDialog(FragmentManager fragmentManager, VersionUpdateEntity versionUpdateEntity) {
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
        if (fragmentManager.isStateSaved()) {
            return;
        }
        versionUpdateDialog.setVersionUpdateEntity(versionUpdateEntity);
        versionUpdateDialog.show(fragmentManager, "VersionUpdateDialog");
        // Reports the already shown fragment, under the same tag, to VdsAgent.
        VdsAgent.showDialogFragment(versionUpdateDialog,fragmentManager,"VersionUpdateDialog");
    }

    public void setVersionUpdateEntity(VersionUpdateEntity mVersionUpdateEntity) {
        this.mVersionUpdateEntity = mVersionUpdateEntity;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        if (mVersionUpdateEntity == null) {
            dismiss();
            return;
        }
        // Hiding cancel for a forced update, together with the non-cancelable dialog set in
        // onStart, leaves the update button as the only control.
        tvCancelUpdate.setVisibility(mVersionUpdateEntity.forceUpdate() ? View.GONE : View.VISIBLE);
        tvVersionUpdateContent.setText(mVersionUpdateEntity.getVersionDesc());
        // Lets a long description scroll inside the TextView instead of stretching the dialog.
        tvVersionUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A forced update gets no dismiss listener; its update path never calls dismiss and
        // finishes the activity at 100% instead.
        if (mVersionUpdateEntity.forceUpdate()) {
            return;
        }
        Dialog dialog = getDialog();
        FragmentActivity activity = getActivity();
        // The guide is chained only when there is a live dialog, the host is MainActivity and it
        // reports the guide still due; otherwise dismissal does nothing extra.
        if (dialog == null || !(activity instanceof MainActivity) || !((MainActivity)activity).isShowHomeGuideDialog()) {
            return;
        }
        // DialogFragment.dismiss() clears the dialog's own dismiss listener, so onDismiss below runs it.
        mOnDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((MainActivity)activity).showHomeGuideDialog();
            }
        };
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Base handling runs first, so the fragment's own teardown has started before the listener
        // opens the guide dialog.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_version_update, container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Neither an outside touch nor the back key closes the prompt, so only the buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A wrap-content size with a transparent window background lets the inflated layout's
            // own shape define what is visible.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
    }

    @OnClick({R.id.tv_version_update, R.id.tv_cancel_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_update:
                dismiss();
                break;
            case R.id.tv_version_update:
                // A tap that FastOperationUtil judges too close to the previous one is ignored, so
                // repeated taps do not start repeated downloads.
                if (FastOperationUtil.isFastOperation()) {
                    return;
                }
                SystemDownLoadUtil systemDownLoadUtil = new SystemDownLoadUtil();
                // The name embeds the version; for example, version number 2.1.0 gives
                // gamebox2.1.0.apk, and the same name goes to both the download and
                // DownloadReceiver.
                String apkName = "gamebox".concat(mVersionUpdateEntity.getVersionNum()).concat(".apk");
                systemDownLoadUtil.startDownLoad(mVersionUpdateEntity.getVersionUrl(), apkName, false);
                DownloadReceiver.registerDownLoadReciever(apkName);
                mVersionUpdateEntity.setIsUpdate(1);//标识正在更新
                if (mVersionUpdateEntity.forceUpdate()) {
                    flDownloadProgress.setVisibility(View.VISIBLE);
                    tvVersionUpdate.setVisibility(View.GONE);
                    // Each value sets the bar and a label such as 45%. Only an exact 100 finishes
                    // the activity, so if 100 never arrives, the dialog stays.
                    systemDownLoadUtil.onProgressChangeListener(this, value -> {
                        progressBar.setProgress(value);
                        tvDownloadProgress.setText(String.valueOf(value).concat("%"));
                        if (value == 100) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    });
                } else {
                    // An optional update closes the prompt right after starting the download,
                    // which also fires the guide listener if one was set.
                    dismiss();
                }
                break;

        }
    }

    /**
     * Answers whether a new local calendar day has begun since the timestamp stored in a cache
     * file. A missing or unparsable file counts as a new day. On true, it stores the current time.
     * Example: a stored time of 23:50 yesterday and a current time of 00:10 give different days,
     * so the result is true and the file is rewritten; a call minutes later gives false.
     */
    private boolean isShow() {
        boolean isShow = true;
        String fileName = "CurrentMillions";
        String path = FileUtils.getCacheDir(Environment.DIRECTORY_DOCUMENTS) + "/" + fileName;
        try {
            byte[] readFile = FileUtils.readFile(path);
            Long currentMillions = Long.decode(new String(readFile));
            Calendar current = Calendar.getInstance();
            Calendar past = Calendar.getInstance();
            past.setTimeInMillis(currentMillions);
            // Comparing the year as well keeps the same day-of-year in a later year from matching.
            isShow = current.get(Calendar.YEAR) != past.get(Calendar.YEAR) || current.get(Calendar.DAY_OF_YEAR) != past.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed write is only logged, so the next call sees the old or missing value and
        // returns true again.
        if (isShow) {
            try {
                FileUtils.writeFile(System.currentTimeMillis() + "", path, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return isShow;
    }
}
