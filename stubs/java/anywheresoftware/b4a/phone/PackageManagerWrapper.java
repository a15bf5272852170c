// Stand-in for the B4A Phone library's PackageManagerWrapper, which can't be had.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
    private PackageManager pm() {
        return BA.applicationContext().getPackageManager();
    }

    /** The package names of the installed apps. */
    public List GetInstalledPackages() {
        List names = new List();
        names.Initialize();
        for (PackageInfo p : pm().getInstalledPackages(0)) {
            names.Add(p.packageName);
        }
        return names;
    }

    public IntentWrapper GetApplicationIntent(String packageName) {
        IntentWrapper i = new IntentWrapper();
        i.setObject(pm().getLaunchIntentForPackage(packageName));
        return i;
    }
}
