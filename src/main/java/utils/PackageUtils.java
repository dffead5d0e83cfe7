/*
 * Wraps the PackageManager lookup of the app's own package, so that callers get a plain int
 * instead of a checked exception.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The app's versionCode from the PackageManager, or 0 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed; callers just see 0.
            e.printStackTrace();
            return 0;
        }
    }
}
