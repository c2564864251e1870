// Stand-in for the game client's host activity: shows toasts and a small dialog with the two
// progress lines of a resource download.
package com.zalvidor.bellebex.ui.activity;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public class STGameActivity extends FragmentActivity {

    private Dialog mDownloadDialog;
    private final TextView[] mTexts = new TextView[4];
    private final ProgressBar[] mBars = new ProgressBar[2];

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDownloadResourceDialog() {
        if (mDownloadDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            for (int i = 0; i < 2; i++) {
                mTexts[2 * i] = new TextView(this);
                mTexts[2 * i + 1] = new TextView(this);
                mBars[i] = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                mBars[i].setMax(100);
                layout.addView(mTexts[2 * i]);
                layout.addView(mTexts[2 * i + 1]);
                layout.addView(mBars[i]);
            }
            mDownloadDialog = new Dialog(this);
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setContentView(layout);
        }
        mDownloadDialog.show();
    }

    /**
     * Each line is a title, a progress label and a percentage (0-100); call after
     * showDownloadResourceDialog.
     */
    public void updateDownloadResourceDialog(String title, String label, int progress,
                                             String title2, String label2, int progress2) {
        if (mDownloadDialog == null) {
            return;
        }
        mTexts[0].setText(title);
        mTexts[1].setText(label + progress + "%");
        mBars[0].setProgress(progress);
        mTexts[2].setText(title2);
        mTexts[3].setText(label2 + progress2 + "%");
        mBars[1].setProgress(progress2);
    }
}
