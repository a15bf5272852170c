/*
 * Checks the storage permission flow on Get link. A denial without the rationale flag offers the
 * app settings. With the flag, an explanation comes first and a denial offers to ask again. A
 * grant starts the lookup. dialogSays waits for an AlertDialog and returns its message, and asked
 * checks that the last request names WRITE. Answers go through Host.answerPermissions, which calls
 * main's callback directly.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Get link without the storage permission asks for it first, and explains a denial. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static String dialogSays() {
        Host.loop(() -> Host.dialog() instanceof AlertDialog && Host.dialog().isShowing(), 5_000);
        return shadowOf((AlertDialog) Host.dialog()).getMessage().toString();
    }

    private static ShadowActivity.PermissionsRequest asked() {
        ShadowActivity.PermissionsRequest r = shadowOf(main.mostCurrent).getLastRequestedPermission();
        assertEquals(WRITE, r.requestedPermissions[0]);
        return r;
    }

    @Test
    public void storagePermissionIsAskedBeforeGetLink() {
        main app = Host.start();
        app._metroui_textview1._settext("https://pin.it/Ab3");

        // Denied, and the system will not ask again: the settings page is offered.
        app._button_getlink._button.performClick();
        // The 100 ms loop lets the request be made before it is read.
        Host.loop(() -> false, 100);
        asked();
        Host.answerPermissions(false);
        assertTrue(dialogSays().contains("Would you like to change your app settings?"));
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The settings intent targets this package's app details page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // With the rationale flag: the explanation first, and after a denial YES asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        app._button_getlink._button.performClick();
        assertTrue(dialogSays().startsWith("In the next dialog you should allow access"));
        assertEquals("Memory-Access", shadowOf((AlertDialog) Host.dialog()).getTitle().toString());
        Host.press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest first = asked();
        Host.answerPermissions(false);
        assertTrue(dialogSays().contains("Would you like to make your selection again?"));
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // A new request object proves that YES asked again rather than reusing the first request.
        assertNotSame(first, asked());

        // Granted: the link lookup starts.
        Host.answerPermissions(true);
        assertTrue(Host.loop(() -> Host.dialog() != null && Host.dialog().isShowing()
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("Getting link...."), 5_000));
    }
}
