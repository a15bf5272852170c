/*
 * Serves a remote config file at onedrive.live.com/download under Site's root and checks what main
 * does with it at start. A short config still reaches the main screen, with no link site set. A
 * full config shows the update dialog and then the promoted-app dialog, each opening a store page.
 * It also fills main's static settings and holds the main screen back until the startup
 * interstitial is closed.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import site.Site;

/** The remote config served by the stand-in site changes what the app shows at start. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static void serve(Path root, String config) throws Exception {
        Path file = root.resolve("onedrive.live.com/download");
        Files.createDirectories(file.getParent());
        // The file is overwritten in place, so a later serve changes what the next launch reads.
        Files.writeString(file, config);
    }

    private static String storeIdStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Strips the store prefix so that the asserts compare bare ids.
        return i.getDataString().replace("market://details?id=", "");
    }

    private static boolean dialogTitled(String title) {
        return Host.dialog() instanceof AlertDialog && Host.dialog().isShowing()
                && shadowOf((AlertDialog) Host.dialog()).getTitle().toString().equals(title);
    }

    @Test
    public void configDrivesTheStart() throws Exception {
        Path root = Files.createTempDirectory("site");
        // A config too short to parse still reaches the main screen.
        serve(root, "hasnewversion:false\nnoticetoupdate:x\n");
        Site.start(root);
        Host.start();
        assertTrue(main.mostCurrent._tablayout.IsInitialized());
        assertEquals("", main._sitetogetlink);
        // The first launch is destroyed before the second one reads the new config.
        Host.activity.pause().stop().destroy();

        serve(root, "hasnewversion:true\nnoticetoupdate:Version 2 is out\nidtoupdate:com.example.updated\n"
                + "hasapptoads:true\nnoticetoads:Try this one\nidapptoads:com.example.promoted\nshowfirstads:true\n"
                + "idbanner:banner-7\nidinterads:inter-8\nappid:true\nkeyid:https://getlink.example/pin?id=\n"
                + "chuoijsonbatdau:<start>\nchuoijsonketthuc:<end>\n-\n-\nbetter-15\n");
        // Uses launch rather than start, because start would wait for the main screen that the
        // interstitial holds back.
        Host.launch();

        assertTrue(Host.loop(() -> dialogTitled("Update new version!"), 20_000));
        assertEquals("Version 2 is out", shadowOf((AlertDialog) Host.dialog()).getMessage().toString());
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.example.updated", storeIdStarted());

        assertTrue(Host.loop(() -> dialogTitled("(ADS) New our app"), 5_000));
        assertEquals("Try this one", shadowOf((AlertDialog) Host.dialog()).getMessage().toString());
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.example.promoted", storeIdStarted());

        assertEquals("banner-7", main._idbannerads);
        assertEquals("inter-8", main._idinterads);
        assertTrue(main._useremotegetlink);
        assertEquals("https://getlink.example/pin?id=", main._sitetogetlink);
        assertEquals("<start>", main._startjsonstr);
        assertEquals("better-15", main._appbetter);

        // The startup interstitial shows first; the main screen comes only once it is closed.
        assertTrue(Host.loop(() -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog) && Host.dialog().isShowing(), 5_000));
        Host.loop(() -> false, 300);
        // The tab layout is still unbuilt 300 ms later, which shows that the main screen waits for
        // the interstitial.
        assertFalse(main.mostCurrent._tablayout.IsInitialized());
        Host.dialog().dismiss();
        // Once the interstitial is dismissed, mainScreen waits for the now unblocked build.
        Host.mainScreen();
        assertTrue(main.mostCurrent._tablayout.IsInitialized());
    }
}
