// Stand-in for the B4A core runtime's Application keywords, which can't be had.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/** Label and version code from the manifest. */
public class B4AApplication {
    public static String getPackageName() {
        return BA.applicationContext().getPackageName();
    }

    public static String getLabelName() {
        Context c = BA.applicationContext();
        return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
    }

    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        Context c = BA.applicationContext();
        return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
    }
}
