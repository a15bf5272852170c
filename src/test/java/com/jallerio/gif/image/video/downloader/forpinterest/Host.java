/*
 * Holds one launched main and drives it. loop steps the main looper one task at a time, then idles
 * 10 ms, starts any services the app asked for and parks briefly for background threads, until a
 * condition holds or time runs out. Services are built once per class name and reused, and each
 * start gets a new id. The other helpers read screen texts, wait for the main screen, answer
 * permission requests and press dialog buttons, all through main.mostCurrent and the latest
 * dialog.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's host in tests: launches main, runs the main looper and starts the services it asks for. */
final class Host {
    static ActivityController<main> activity;
    /**
     * Keyed by service class name, so a repeat start reuses the created service instead of
     * building a second one.
     */
    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Rises with every start command, so each command gets a distinct id.
     */
    private static int startId = 1;

    static main launch() {
        // setup takes the activity through create, start and resume and makes it visible.
        activity = Robolectric.buildActivity(main.class).setup();
        return activity.get();
    }

    /** Runs the looper and services until the condition holds (true) or millis pass (false). */
    static boolean loop(BooleanSupplier until, long millis) {
        // The deadline is checked only after an idle round, so one long task can overrun millis.
        long end = System.currentTimeMillis() + millis;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            while (!looper.isIdle()) { // one task at a time, so that passing states can be seen
                looper.runOneTask();
                if (until.getAsBoolean()) return true;
            }
            // Advancing the clock by 10 ms fires delayed posts such as timers.
            looper.idleFor(Duration.ofMillis(10));
            startServices();
            if (until.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            LockSupport.parkNanos(5_000_000); // lets background threads progress
        }
    }

    @SuppressWarnings("unchecked")
    private static void startServices() {
        Intent i;
        // Drains every pending start, including starts that services queue while they are
        // starting.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            ServiceController<?> c = services.get(name);
            if (c == null) {
                try {
                    // Loads the named class through reflection. An unknown name fails the test at
                    // once as a setup error.
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name, true, Host.class.getClassLoader());
                    c = Robolectric.buildService(cls, i).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, c);
            } else {
                // A reused service receives the new intent before its startCommand runs.
                c.withIntent(i);
            }
            c.startCommand(0, startId++);
        }
    }

    /** The texts of the TextViews shown on the activity's screen, in tree order. */
    static java.util.List<String> texts() {
        return texts(main.mostCurrent.getWindow().getDecorView());
    }

    static java.util.List<String> texts(android.view.View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        // isShown leaves out views that are hidden themselves or through a parent.
        if (v instanceof android.widget.TextView && v.isShown()) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Launches main and runs it until the main screen is up. */
    static main start() {
        launch();
        return mainScreen();
    }

    /** Runs the app until the main screen is up. */
    static main mainScreen() {
        // Waits up to 60 seconds for the tab layout and a three-item bar, then 300 ms more for
        // pending work. mostCurrent is returned even if the wait times out.
        loop(() -> main.mostCurrent._tablayout != null && main.mostCurrent._tablayout.IsInitialized()
                && main.mostCurrent._alimobottomnavigation._itemcount() == 3, 60_000);
        loop(() -> false, 300);
        return main.mostCurrent;
    }

    /** Answers the app's last permission request as the user would, through main's onRequestPermissionsResult. */
    static void answerPermissions(boolean granted) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(main.mostCurrent).getLastRequestedPermission();
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        // 0 and -1 are PackageManager's granted and denied codes.
        java.util.Arrays.fill(results, granted ? 0 : -1);
        main.mostCurrent.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a button (DialogInterface.BUTTON_...) of the latest AlertDialog, then loops briefly. */
    static void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        // The 200 ms loop lets the click's handlers run before the caller checks.
        loop(() -> false, 200);
    }
}
