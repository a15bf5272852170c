/*
 * Drives the Get link button through failing lookups against files that Site serves from a temp
 * directory. Each failure is checked by its toast or by the dialog that offers another app.
 * assertToast and assertBetterDownloader both type a link, click the button and poll through
 * Host.loop. The test ends by checking that an empty download leaves no file and no Saved entry.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import site.Site;

/** The link lookup's error paths: no link, no pin id, a failed page, no media, an empty download. */
@RunWith(RobolectricTestRunner.class)
public class GetLinkErrorsTest {
    private static void assertToast(main app, String text, String toast) {
        // The shadow toast is reset first so that a toast from an earlier case cannot satisfy this
        // wait.
        ShadowToast.reset();
        app._metroui_textview1._settext(text);
        app._button_getlink._button.performClick();
        assertTrue(Host.loop(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    /** The lookup ends in the offer of another app, with the download panel reset; then the button is pressed. */
    private static void assertBetterDownloader(main app, String link, int button) {
        app._metroui_textview1._settext(link);
        app._button_getlink._button.performClick();
        assertTrue(Host.loop(() -> Host.dialog() instanceof AlertDialog && Host.dialog().isShowing()
                && shadowOf((AlertDialog) Host.dialog()).getTitle().toString().equals("Use better video downloader?"),
                10_000));
        // After the dialog appears, the panel must be hidden, the button re-enabled and the
        // percent label cleared, so a failed lookup leaves the screen ready for the next link.
        assertFalse(app._pnl_showdownload.getVisible());
        assertTrue(app._button_getlink._button.isEnabled());
        assertEquals("", app._lblphantram.getText());
        Host.press(button);
    }

    @Test
    public void errorsAreShown() throws Exception {
        GetLinkTest.root = Files.createTempDirectory("site");
        // The short link's .redirect body points at a board page, which has no pin id.
        GetLinkTest.put("pin.it/NoId.redirect", "https://www.pinterest.com/someone/boards/".getBytes());
        // Pin 61 holds only a jpg, so no media is found. Pin 60 has no file at all, so its page
        // fails.
        GetLinkTest.put("www.pinterest.com/pin/61/index.html", "<img src=\"https://i.pinimg.com/a/b.jpg\">".getBytes());
        // Pin 62 names an mp4 whose served body is zero bytes.
        GetLinkTest.put("www.pinterest.com/pin/62/index.html", "\"https://v.pinimg.com/e/0123456789ab.mp4\"".getBytes());
        GetLinkTest.put("v.pinimg.com/e/0123456789ab.mp4", new byte[0]);
        Site.start(GetLinkTest.root);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main app = Host.start();

        // Empty text and a link on a non-pin host are both rejected with the same toast.
        assertToast(app, "", "Please check your URL is correct?");
        assertToast(app, "https://www.example.com/pin/61/", "Please check your URL is correct?");

        assertBetterDownloader(app, "https://pin.it/NoId", DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store page for the id that _decrypttext derives from
        // main._appbetter.
        String store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertEquals("market://details?id=" + pinutils._decrypttext(null, main._appbetter), store);
        assertBetterDownloader(app, "https://www.pinterest.com/pin/60/", DialogInterface.BUTTON_NEGATIVE);
        assertBetterDownloader(app, "https://www.pinterest.com/pin/61/", DialogInterface.BUTTON_NEGATIVE);

        assertToast(app, "https://www.pinterest.com/pin/62/",
                "Sorry this link is not avaiable! Please try again with other quality");
        // The empty download must leave neither a file in the save folder nor an entry in the
        // Saved list.
        assertFalse(File.Exists(pinutils._getfullpath(null), "0123456789ab.mp4"));
        assertEquals(0, starter._listtaive.getSize());
    }
}
