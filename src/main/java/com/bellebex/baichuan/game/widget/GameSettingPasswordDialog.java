/*
 * Shows a prompt that only closes through its two buttons. The confirm button opens
 * ModifyPasswordActivity in SETTING_PASSWORD mode and closes the prompt.
 */
package com.bellebex.baichuan.game.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellebex.baichuan.R;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.login.activity.ModifyPasswordActivity;

public class GameSettingPasswordDialog extends Dialog {

    private Context mContext;
    private LayoutInflater inflater ;

    public GameSettingPasswordDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GameSettingPasswordDialog build(){
        View view = inflater.inflate(R.layout.dialog_game_setting_password , null);
        view.findViewById(R.id.tv_dismiss).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_setting_password).setOnClickListener(v -> {
            // mContext is cast to Activity, so the dialog must be built with an Activity or this
            // tap throws ClassCastException.
            ModifyPasswordActivity.start((Activity) mContext, DefaultConfig.SETTING_PASSWORD);
            // Dismissing after start closes the prompt, so it is gone when the user returns from
            // the password screen.
            dismiss();
        });

        setCanceledOnTouchOutside(false);
        setContentView(view , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

}
