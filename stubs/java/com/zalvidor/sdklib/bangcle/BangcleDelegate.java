// Stand-in for the app's wrapper of the Bangcle SDK, which is not available: keeps the context it
// is given and notes each call in the log.
package com.zalvidor.sdklib.bangcle;

import android.content.Context;
import android.util.Log;

public class BangcleDelegate {

    private static final String TAG = "BangcleDelegate";
    private static final BangcleDelegate sInstance = new BangcleDelegate();

    private Context mContext;

    public static BangcleDelegate getInstance() {
        return sInstance;
    }

    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public void init(Context context) {
        mContext = context;
        Log.i(TAG, "init for " + mContext.getPackageName());
    }
}
