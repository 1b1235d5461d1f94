/*
 * Looks up two facts about installed apps through the PackageManager: which package handles the
 * HOME intent, and which content provider authority a given permission guards.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

public class LauncherUtil {
    /**
     * The package of the activity that answers HOME, or "" when none does.
     */
    public static String getCurrentLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the match to activities that accept CATEGORY_DEFAULT, the same
        // ones startActivity would pick.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return "";
        }
        return info.activityInfo.packageName;
    }

    /**
     * The authority of the first installed provider that the permission guards for reading, or "".
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        // Packages are walked in the order PackageManager lists them, and the first matching
        // provider wins. GET_PROVIDERS is what fills pack.providers. The permission argument must
        // not be null, since equals is called on it.
        for (PackageInfo pack : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
            if (pack.providers != null) {
                for (ProviderInfo provider : pack.providers) {
                    if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return "";
    }
}
