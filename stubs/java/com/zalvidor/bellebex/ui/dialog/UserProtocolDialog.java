// Stand-in for the game client's user protocol dialog: shows the protocol title and stores the
// acceptance when the player agrees.
package com.zalvidor.bellebex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvidor.bellebex.db.SharedPreference;

public class UserProtocolDialog extends Dialog {

    public UserProtocolDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText("游戏用户服务协议");
        Button agree = new Button(getContext());
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            // Dialog records an Activity context as its owner; acceptance is stored only then.
            Activity activity = getOwnerActivity();
            if (activity != null) {
                SharedPreference.getInstance().setStringForKey(activity, SharedPreference.KEY_ACCEPT_USER_PROTOCOL, "1");
            }
            dismiss();
        });
        layout.addView(title);
        layout.addView(agree);
        setContentView(layout);
    }
}
