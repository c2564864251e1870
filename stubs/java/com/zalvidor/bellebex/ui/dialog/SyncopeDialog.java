// Stand-in for the game client's notice that the chosen server cannot be entered: a plain alert
// with an OK button.
package com.zalvidor.bellebex.ui.dialog;

import android.app.AlertDialog;

import com.zalvidor.bellebex.ui.activity.STGameActivity;

public class SyncopeDialog {

    public static void showDialog(STGameActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("该区服暂时无法进入")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
