/*
 * Version helpers: compareVersions tells whether a dotted server version is newer than the local
 * one, and versionName reads the installed package's version name.
 */
package com.example.administrator.wisdom.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * 比较版本号（如 1.2.10 和 1.2.9）
     *
     * @return 服务器版本比本地新时为 true；一样或更旧时为 false
     */
    public static boolean compareVersions(String serverVersion, String localVersion) {
        if (serverVersion == null || serverVersion.trim().length() == 0) {
            return false;
        }
        // Parts are compared as numbers, not as text, and a missing part counts as 0: "1.2.10"
        // beats "1.2.9" at the third part, while "1.2" equals "1.2.0" and gives false. A
        // non-numeric part makes Integer.parseInt throw NumberFormatException.
        String[] server = serverVersion.trim().split("\\.");
        String[] local = localVersion.split("\\.");
        int length = Math.max(server.length, local.length);
        for (int i = 0; i < length; i++) {
            int s = i < server.length ? Integer.parseInt(server[i]) : 0;
            int l = i < local.length ? Integer.parseInt(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /**
     * 本地版本名
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup returns an empty string instead of throwing.
            return "";
        }
    }
}
