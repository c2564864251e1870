// Stand-in for the GrowingIO analytics SDK: the hooks its build plugin puts after clicks, shows,
// visibility changes and fragment transactions. Each only notes what happened in the log; none
// changes what the caller did.
package com.growingio.android.sdk.autoburry;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class VdsAgent {

    private static final String TAG = "VdsAgent";

    private static void note(String what, Object target) {
        // Unlike the SDK's agent, which turns these hooks into automatic events, nothing here
        // reaches GrowingIO's tracked events.
        Log.v(TAG, what + " " + (target == null ? "null" : target.getClass().getSimpleName()));
    }

    public static void lambdaOnClick(View view) {
        note("click", view);
    }

    public static void lambdaOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        note("itemClick " + position, view);
    }

    public static void onSetViewVisibility(View view, int visibility) {
        note("visibility " + visibility, view);
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
        note("focus " + hasFocus, view);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        note("newIntent " + intent, activity);
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        note("broadcast " + intent.getAction(), receiver);
    }

    public static void loadUrl(View webView, String url) {
        note("loadUrl " + url, webView);
    }

    public static void showDialog(Dialog dialog) {
        note("showDialog", dialog);
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        note("showDialogFragment " + tag, fragment);
    }

    public static void showToast(Toast toast) {
        note("showToast", toast);
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        note("showAtLocation " + x + "," + y, window);
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerId, Fragment fragment, FragmentTransaction result) {
        note("fragmentAdd", fragment);
    }

    public static void onFragmentShow(FragmentTransaction transaction, Fragment fragment, FragmentTransaction result) {
        note("fragmentShow", fragment);
    }
}
