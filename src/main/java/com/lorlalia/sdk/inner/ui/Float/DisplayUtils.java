/*
 * Static helpers: a dp-to-pixel conversion from the system display density, and a shared Activity
 * slot that FloatBallMgr2 reads to build and anchor its window.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private static Activity activity;

    public static int dpToPx(int dp) {
        // 从Resources获取当前手机的DisplayMetrics
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float density = displayMetrics.density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 50 dp at density 2.75 is 137.5,
        // giving 138.
        return (int) (dp * density + 0.5f);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        DisplayUtils.activity = activity;
    }
}
