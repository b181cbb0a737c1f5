package com.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's common library: app information.
 */
public class AppUtils {
    private AppUtils() {
    }

    /**
     * versionCode of the running app, 0 if the package manager does not know it.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
