// Stand-in for B4A's RuntimePermissions library, which can't be had.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/** Checks and asks for dangerous permissions. */
public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the permission is held, raises activity_permissionresult(permission, true) on ba (posted);
     * else asks the current activity, whose onRequestPermissionsResult raises the answer. With no
     * activity to ask, the answer is false.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{permission, true});
            return;
        }
        Activity activity = ba.currentActivity();
        if (activity == null) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{permission, false});
        } else {
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }
}
