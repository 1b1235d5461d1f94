/*
 * Converts dp lengths to pixels for the current screen.
 */
package com.obnetia.framework.util;

import android.content.Context;

public class ScreenUtils {
    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int toDip(Context context, float dp) {
        // For example, 3 dp at density 1.5 is 4.5, and adding 0.5 before truncating gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
