// Stand-in for the B4A core runtime's ServiceHelper, which can't be had.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** True when the starter service runs already; else starts it and runs whenStarted once it has. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable whenStarted,
                boolean isService) {
            try {
                Class<?> starter = Class.forName(activity.getPackageName() + ".starter");
                if (starter.getField("processBA").get(null) != null) {
                    return true;
                }
                activity.startService(new Intent(activity, starter));
                BA.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (starter.getField("processBA").get(null) != null) {
                                whenStarted.run();
                            } else {
                                BA.handler.postDelayed(this, 5);
                            }
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
                return false;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
