/*
 * Walks through the home page on one launched main: clipboard paste and paste on resume, the
 * open-app button with and without the pin app installed, navigation through the bottom bar and
 * the Saved title, and the double back press. run performs an action and lets the looper settle
 * for 300 ms. clip sets the clipboard and started pops the next started activity. lit checks a bar
 * icon for white pixels, and find searches the view tree depth-first.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Home page: paste from the clipboard, open the pin app, page navigation, back twice to exit. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar's icons are drawn
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homePageJobs() throws Exception {
        main app = Host.start();
        String pin = "Look https://pin.it/3xYz now", pin2 = "pin https://www.pinterest.com/pin/2/ x";
        Runnable paste = () -> app._button_pastlink._button.performClick(), resume = () -> Host.activity.pause().resume();
        clip(pin);
        run(paste);
        assertEquals(pin, app._metroui_textview1._gettext());
        // A non-pin link is ignored both by paste and by resume, so the box keeps the first link.
        clip("see https://www.example.com/pin/1/");
        run(paste);
        run(resume);
        assertEquals(pin, app._metroui_textview1._gettext());
        // A pin link on the clipboard is pasted in by a resume alone, with no button press.
        clip(pin2);
        run(resume);
        assertEquals(pin2, app._metroui_textview1._gettext());

        // Pin app missing: toast, dialog, OK opens the store page; installed: its launch intent.
        Runnable openApp = () -> ((View) app._cmdopenapp.getObject()).performClick();
        // Drains the activities started so far, so that the next started() sees only what openApp
        // launches.
        while (started() != null) {}
        run(openApp);
        assertEquals("You need install official Pinterest to use app!", ShadowToast.getTextOfLatestToast());
        assertEquals("Install App", shadowOf((AlertDialog) Host.dialog()).getTitle().toString());
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.pinterest", started().getDataString());
        PackageManager pm = app.getPackageManager();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.pinterest";
        // Installing the package and a launcher resolve entry makes getLaunchIntentForPackage
        // return an intent.
        shadowOf(pm).installPackage(pkg);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.pinterest";
        ri.activityInfo.name = "com.pinterest.Launch";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.pinterest"), ri);
        run(openApp);
        assertTrue(pm.getLaunchIntentForPackage("com.pinterest").filterEquals(started()));

        // Bar tap: Settings shows, the bar follows; Saved title tap: the bar follows, the grid is rebuilt.
        ViewGroup bar = (ViewGroup) find((View) app._activity.getObject(), v -> v instanceof ViewGroup g
                && g.getChildCount() == 3 && g.getChildAt(0) instanceof ImageView);
        run(() -> bar.getChildAt(2).performClick());
        assertEquals(2, app._alimobottomnavigation._curentitem());
        assertTrue(lit(bar, 2) && !lit(bar, 0));
        assertTrue(Host.texts().contains("Share app"));
        // The old grid is kept so that a tap on the Saved title can be shown to rebuild it as a
        // new object.
        Object grid = app._recycler_saved.getObject();
        run(() -> find(app.getWindow().getDecorView(), v -> v instanceof TextView t
                && t.getText().toString().equals("Saved")).performClick());
        assertEquals(1, app._alimobottomnavigation._curentitem());
        assertTrue(lit(bar, 1) && !lit(bar, 2));
        assertNotSame(grid, app._recycler_saved.getObject());

        // Back: one press warns, a second one closes.
        Runnable back = () -> app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(back);
        assertFalse(app.isFinishing());
        assertEquals("Press back again to exit...", ShadowToast.getTextOfLatestToast());
        // The second press skips run's loop, so the Host.loop that follows is what waits for
        // finishing.
        back.run();
        assertTrue(Host.loop(app::isFinishing, 1_000));
    }

    static void run(Runnable r) {
        r.run();
        // The 300 ms loop lets posted work and follow-up UI finish before the asserts.
        Host.loop(() -> false, 300);
    }

    static void clip(String text) {
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Bar item i drawn in the selected white. */
    static boolean lit(ViewGroup bar, int i) {
        // Expects the icon to be a BitmapDrawable; any other drawable fails with
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) ((ImageView) bar.getChildAt(i)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // A single pure white pixel anywhere in the icon is enough to count it as lit.
        return IntStream.of(px).anyMatch(c -> c == 0xFFFFFFFF);
    }

    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        // Searches depth-first in child order. A view that is not a group ends the loop at once,
        // and null means nothing matched.
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
            View f = find(g.getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }
}
