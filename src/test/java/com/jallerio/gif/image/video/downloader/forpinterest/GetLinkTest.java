/*
 * Runs full lookups end to end. put lays out files as host/path under root for Site to serve.
 * getLink types a link and waits until the Saved list reaches a given size. saved reads a
 * downloaded file back from the save folder. The single test covers a short link that redirects to
 * a pin with a video, a gif pin, a lookup routed through the remote link site, and a relaunch that
 * restores the last link. root is static and shared with GetLinkErrorsTest, which sets it before
 * calling put.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import site.Site;

/** A pasted pin link is looked up on the stand-in site and its media downloaded into the save folder. */
@RunWith(RobolectricTestRunner.class)
public class GetLinkTest {
    /**
     * Each test must set this before calling put, because put resolves every path against it.
     */
    static Path root;

    static void put(String path, byte[] body) throws Exception {
        Path file = root.resolve(path);
        // Parent folders are created so that nested host/path names can be written in one call.
        Files.createDirectories(file.getParent());
        Files.write(file, body);
    }

    /** Types the text into the link box, taps Get link and runs until the Saved list has that many entries. */
    static boolean getLink(main app, String text, int entries) {
        app._metroui_textview1._settext(text);
        app._button_getlink._button.performClick();
        // The wait compares the size of the whole list, so callers pass the running total rather
        // than the number of new items.
        return Host.loop(() -> starter._listtaive.getSize() == entries, 20_000);
    }

    static byte[] saved(String name) throws Exception {
        return Files.readAllBytes(Path.of(File.getDirRootExternal(), main._thumucsave, name));
    }

    @Test
    public void shortLinkDownloadsItsVideo() throws Exception {
        root = Files.createTempDirectory("site");
        // A large body filled from seed 1 keeps the byte comparison meaningful and repeatable.
        byte[] video = new byte[300_000];
        new Random(1).nextBytes(video);
        String mp4 = "https://v.pinimg.com/videos/mc/720p/ab/cd/0123456789ab.mp4";
        // The .redirect body names the pin page that pin.it/Ab3 leads to.
        put("pin.it/Ab3.redirect", "https://www.pinterest.com/pin/4455/".getBytes());
        put("www.pinterest.com/pin/4455/index.html", ("<html>\"" + mp4 + "\"</html>").getBytes());
        put("v.pinimg.com/videos/mc/720p/ab/cd/0123456789ab.mp4", video);
        Site.start(root);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main app = Host.start();

        // The link is buried among other words, so the lookup has to pull it out of the text.
        app._metroui_textview1._settext("look at this https://pin.it/Ab3 pin");
        app._button_getlink._button.performClick();
        // The progress dialog must be seen within 2 seconds, while the lookup is still running.
        assertTrue(Host.loop(() -> Host.dialog() != null && Host.dialog().isShowing()
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("Getting link...."), 2_000));
        int[] progress = {0};
        // Records the highest progress seen across loop steps, because only the passing states are
        // checked, not the final reading.
        assertTrue(Host.loop(() -> {
            progress[0] = Math.max(progress[0], app._processbarvalue.getProgress());
            return starter._listtaive.getSize() == 1;
        }, 20_000));
        assertTrue(progress[0] > 0);
        assertArrayEquals(video, saved("0123456789ab.mp4"));
        Map entry = new Map();
        // Reads the list straight from the keystore to confirm that the entry was persisted and
        // not only added in memory.
        entry.setObject((Map.MyMap) ((java.util.List<?>) starter._keystore._get("listtaive")).get(0));
        assertEquals("0123456789ab.mp4", entry.Get("filename"));
        assertEquals(mp4, entry.Get("url"));
        assertEquals("video", entry.Get("type"));
        // Lets the follow-up UI run: the tab switches to Saved (page 1) and the rate dialog opens.
        Host.loop(() -> false, 300);
        assertEquals(1, app._tablayout.getCurrentPage());
        assertEquals("Rate app", shadowOf((AlertDialog) Host.dialog()).getTitle().toString());
        assertTrue(Host.dialog().isShowing());

        // A gif pin, and a pin page fetched from the remote link site that the config names.
        put("www.pinterest.com/pin/77/index.html", "src=\"https://i.pinimg.com/originals/aa/bb/0123456789ab.gif\"".getBytes());
        put("i.pinimg.com/originals/aa/bb/0123456789ab.gif", "GIF89a-frames".getBytes());
        assertTrue(getLink(app, "https://www.pinterest.com/pin/77/", 2));
        assertArrayEquals("GIF89a-frames".getBytes(), saved("0123456789ab.gif"));
        assertEquals("gif", ((Map.MyMap) starter._listtaive.Get(1)).get("type"));

        // Routes the next lookup through the remote link site. Pin id 88 is served under the
        // configured site path, which is why the page file sits at getlink.example/p/88.
        main._useremotegetlink = true;
        main._sitetogetlink = "https://getlink.example/p/";
        put("getlink.example/p/88", "\"https://v.pinimg.com/remote/fedcba987654.mp4\"".getBytes());
        put("v.pinimg.com/remote/fedcba987654.mp4", "remote-video".getBytes());
        assertTrue(getLink(app, "https://pinterest.com/pin/88/", 3));
        assertArrayEquals("remote-video".getBytes(), saved("fedcba987654.mp4"));

        // A new launch shows the last looked-up link in the box.
        Host.activity.pause().stop().destroy();
        assertEquals("https://pinterest.com/pin/88/", Host.start()._metroui_textview1._gettext());
        assertEquals(3, starter._listtaive.getSize());
    }
}
