/*
 * Reads this app's version code and version name from PackageManager. When the package lookup
 * throws NameNotFoundException, the current static defaults are returned instead.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * Public and mutable, so changing these changes what the getters return when the lookup fails.
     */
    public static int kDefaultVersionCode = 1;
    public static String kDefaultVersionName = "";

    public static int getVersionCode(Context context) {
        int versionCode = kDefaultVersionCode;
        PackageManager mgr = context.getPackageManager();
        try {
            // The app looks up its own package name. The exception is swallowed, so a failure
            // surfaces only as the default value.
            PackageInfo packageInfo = mgr.getPackageInfo(context
                    .getPackageName(), 0x80);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = kDefaultVersionName;
        PackageManager mgr = context.getPackageManager();
        try {
            PackageInfo packageInfo = mgr.getPackageInfo(context
                    .getPackageName(), 0x80);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }
}
