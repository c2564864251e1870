/*
 * Shows a fixed-size confirm dialog of 246 by 200 dp that only closes through its buttons. Confirm
 * runs the caller's listener and then closes the dialog.
 */
package com.bellebex.baichuan.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;

public class GameDownloadDialog extends Dialog {

    private Context mContext;
    private LayoutInflater inflater ;

    public GameDownloadDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GameDownloadDialog build(View.OnClickListener listener){
        View view = inflater.inflate(R.layout.dialog_game_download , null);
        view.findViewById(R.id.tv_dismiss).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The listener runs before dismiss, so it still sees the dialog open; a null listener
            // throws only when confirm is tapped.
            listener.onClick(v);
            dismiss();
        });

        setCanceledOnTouchOutside(false);
        // dp2px turns the dp sizes into pixels for this screen's density.
        setContentView(view , new ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 246), QMUIDisplayHelper.dp2px(mContext, 200)));
        return this;
    }

}
