/*
 * Helpers for Android runtime permissions: they split requested permissions into denied and
 * never-ask-again groups, find the annotated callback method for a request code, and format
 * permission names for display. Below API 23 permissions are granted at install, which is why
 * several checks test the SDK level. A single Activity is shared through a static field set by
 * setActivity.
 */
package com.obnetia.framework.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    private static Activity mActivity;

    /**
     * Collects permissions that are not granted but for which a rationale would still be shown,
     * meaning denied before but not marked never ask again. Unlike findDeniedPermissions it does
     * not check the API level.
     */
    public static List<String> findDeniedPermissionWithoutNeverAskAgain(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String val : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, val) != PackageManager.PERMISSION_GRANTED) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, val);
                if (showRationale) {
                    deniedPermissions.add(val);
                }
            }
        }
        return deniedPermissions;
    }

    public static List<String> findDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        // Below API 23 the list stays empty, because permissions are granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String val : permissions) {
                if (ActivityCompat.checkSelfPermission(context, val) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(val);
                }
            }
        }
        return deniedPermissions;
    }

    /**
     * Scans only methods declared on clazz itself, not inherited ones, and returns the first one
     * whose annotation of type which carries requestCode, or null if none does. getDeclaredMethods
     * has no set order, so which duplicate is returned is not fixed.
     */
    public static <A extends Annotation>
    Method findMethodWithRequestCode(Class clazz, Class<A> which, int requestCode) {
        Method method = null;
        for (Method methodItem : clazz.getDeclaredMethods()) {
            if (methodItem.getAnnotation(which) != null) {
                if (isEqualRequestCodeFromAnnotation(methodItem, which, requestCode)) {
                    method = methodItem;
                    break;
                }
            }
        }
        return method;
    }

    /**
     * "Not granted and no rationale" also matches a permission that has never been requested, not
     * only one marked never ask again.
     */
    public static List<String> findNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String val : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, val) != PackageManager.PERMISSION_GRANTED) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, val);
                if (!showRationale) {
                    deniedPermissions.add(val);
                }
            }
        }
        return deniedPermissions;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Works for a support Fragment or an Activity; any other object, including null, gives null.
     */
    public static Activity getActivity(Object object) {
        Activity ret = null;
        if (object instanceof Fragment) {
            ret = ((Fragment) object).getActivity();
        } else if (object instanceof Activity) {
            ret = (Activity) object;
        }
        return ret;
    }

    /**
     * Returns READ_PHONE_STATE when it is not granted on API 23 or later, and an empty list
     * otherwise.
     */
    public static List<String> getPermissionList(Context context) {
        return findDeniedPermissions(context,
                Manifest.permission.READ_PHONE_STATE
        );
    }

    /**
     * Stops at the first non-granted permission that has no rationale. Granted permissions and
     * those with a rationale are skipped, and below API 23 the result is always false.
     */
    public static boolean hasNeverAskAgainPermission(Activity activity, List<String> permissions) {
        boolean bRet = false;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String item : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, item);
                    if (showRationale) {
                        continue;
                    } else {

                        bRet = true;
                        break;
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * Handles only the three Dc permission annotations; any other class gives false. method must
     * carry the annotation, because a missing one would leave annotation null;
     * findMethodWithRequestCode checks this first.
     */
    public static boolean isEqualRequestCodeFromAnnotation(Method method, Class annotationClass, int requestCode) {
        boolean equals = true;
        if (annotationClass.equals(OnDcPermissionDenied.class)) {
            OnDcPermissionDenied annotation = method.getAnnotation(OnDcPermissionDenied.class);
            equals = requestCode == annotation.value();

        } else if (annotationClass.equals(OnDcPermissionGranted.class)) {
            OnDcPermissionGranted annotation = method.getAnnotation(OnDcPermissionGranted.class);
            equals = requestCode == annotation.value();
        } else if (annotationClass.equals(OnDcPermissionNeverAskAgain.class)) {
            OnDcPermissionNeverAskAgain annotation = method.getAnnotation(OnDcPermissionNeverAskAgain.class);
            equals = requestCode == annotation.value();
        } else {
            equals = false;
        }
        return equals;
    }

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * A null or empty list gives ""; otherwise the list is handed to the array version.
     */
    public static String toString(List<String> permissions) {
        String ret = "";
        if (permissions != null && !permissions.isEmpty()) {
            ret = toString(permissions.toArray(new String[permissions.size()]));
        }
        return ret;
    }

    public static String toString(String[] permissions) {
        String ret = "";
        if (permissions != null && permissions.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String item : permissions) {
                // Example: [android.permission.CAMERA, android.permission.READ_PHONE_STATE] gives
                // "CAMERA,READ_PHONE_STATE". replaceFirst treats its pattern as a regex, so each
                // dot there matches any character.
                stringBuilder.append(item.replaceFirst("android.permission.", ""));
                stringBuilder.append(",");
            }
            // Drops the trailing comma left by the loop; the length check above guarantees at
            // least one character is present.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            ret = stringBuilder.toString();
        }
        return ret;
    }
}
