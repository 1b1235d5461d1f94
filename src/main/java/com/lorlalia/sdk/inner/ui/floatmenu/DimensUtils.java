/*
 * Converts dp to pixels and builds frame layout parameters.
 */
package com.lorlalia.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.widget.FrameLayout;

public class DimensUtils {
    public static int dip2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds to nearest: 7 dp at density 1.5 is 10.5, and adding
        // 0.5 gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static FrameLayout.LayoutParams createFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
