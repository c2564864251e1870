package com.bellebex.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApplicationUtil {

    /**
     * Hands the APK to the system installer. apkUri is a FileProvider (content://) or file:// uri.
     */
    public static void installApk(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
