// Stand-in for the game client's UI helper: finds a view id by its resource name.
package com.hzyotoy.base.util;

import android.content.Context;

public class UIUtil {

    /** The id named name in the app's package, or 0 if there is none. */
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
