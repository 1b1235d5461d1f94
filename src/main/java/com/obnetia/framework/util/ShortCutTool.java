/*
 * Adds a home-screen shortcut through the launcher install broadcast, and checks for an existing
 * one by querying the launcher's favorites table by title. Adding only acts below API 26. The
 * check builds a content URI from the current launcher's READ_SETTINGS authority, or from a
 * default launcher authority, and returns false on any error.
 */
package com.obnetia.framework.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class ShortCutTool {
    private static final String TAG = ShortCutTool.class.getSimpleName();
    /**
     * 添加快捷方式
     * @param activity activity
     * @param shortCutName 快捷方式的名称
     * @param icon 快捷方式的图标
     * @param intent 点击快捷方式后，触发的动作
     */
    public static void addShortcut(Context activity, String shortCutName, Bitmap icon, Intent intent){

        //8.0 以下通过广播添加快捷方式
        if (Build.VERSION.SDK_INT < 26) {

            // On API 26 and later nothing is sent, so this method does nothing there.
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            /*指定快捷方式的名称*/
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
            /*指定快捷键是否需要重复创建*/
            shortcutIntent.putExtra("duplicate", false);
            /*指定快捷方式的图标*/
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            /*指定点击快捷方式后，触发的动作*/
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

            /*发送创建快捷方式广播*/
            activity.sendBroadcast(shortcutIntent);
        }
    }

    /**
     * 判断快捷方式是否存在
     * @param context
     * @param title
     */
    public static boolean isShortCutExist(Context context,String title){
        // Returns true only when the favorites query finds at least one row whose title equals
        // title.
        boolean isInstallShortcut = false;
        try {
            final ContentResolver cr =context.getContentResolver();
            String AUTHORITY="";
            // The condition holds for this literal, so the authority is looked up from the
            // permission formed by the current launcher package name plus
            // ".permission.READ_SETTINGS".
            if ("" == null || ("").trim().equals("")) {
                AUTHORITY = LauncherUtil.getAuthorityFromPermission(context,
                        LauncherUtil.getCurrentLauncherPackageName(context) + ".permission.READ_SETTINGS");
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("content://");
            // When no authority is found, it falls back by API level: launcher below 8, launcher2
            // below 19, and launcher3 otherwise.
            if (TextUtils.isEmpty(AUTHORITY)) {
                if (Build.VERSION.SDK_INT < 8) {
                    stringBuilder.append("com.android.launcher.settings");
                }
                else if (Build.VERSION.SDK_INT < 19) {
                    stringBuilder.append("com.android.launcher2.settings");
                }
                else {
                    stringBuilder.append("com.android.launcher3.settings");
                }
            }else {
                DcLogUtil.d("authority="+AUTHORITY);
                stringBuilder.append(AUTHORITY);
            }
            stringBuilder.append("/favorites?notify=true");

            final Uri CONTENT_URI = Uri.parse(stringBuilder.toString());
            // The title is bound as a selection argument rather than joined into the query text.
            Cursor c = cr.query(CONTENT_URI, null, "title=? ", new String[] { title },
                    null);
            if (c != null && c.getCount() > 0) {
                isInstallShortcut= true;
            }
            if (c != null && !c.isClosed()){
                c.close();
            }
        } catch (Exception e) {
            // Any exception during the query, such as a denied read permission, reports false.
            isInstallShortcut= false;
            e.printStackTrace();
        }
        DcLogUtil.d("result isShortCutExist=" + isInstallShortcut);
        return isInstallShortcut;
    }
}
