/*
 * Finds resources by name through the context PlatformContext holds, so every lookup uses that
 * context's package rather than the caller's.
 */
package com.lorlalia.sdk.inner.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sdk.inner.platform.PlatformContext;

/**
 * Resources of the channel's UI, looked up by name in the app's package.
 */
public class uiUtils {
    public static Bitmap getBitmap(String name) {
        // The bitmap's name is looked up as a mipmap.
        return BitmapFactory.decodeResource(PlatformContext.getInstance().getContext().getResources(), getResourceId(name, "mipmap"));
    }

    public static int getResourceId(String name, String type) {
        Context context = PlatformContext.getInstance().getContext();
        // getIdentifier returns 0 when the name and type match no resource.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
