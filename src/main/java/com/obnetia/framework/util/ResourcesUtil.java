/*
 * Resolves resource ids at run time with Resources.getIdentifier against the host app's package
 * name; each helper fixes the resource type.
 */
package com.obnetia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Looks resources up by name in the app's package, so the SDK needs no R class of its own.
 */
public class ResourcesUtil {
    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static ColorStateList getColorState(Activity activity, String name) {
        return activity.getResources().getColorStateList(getId(activity, name, "color"), activity.getTheme());
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, and callers receive
        // that 0 unchanged, so a misspelt name fails only where the id is used.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
