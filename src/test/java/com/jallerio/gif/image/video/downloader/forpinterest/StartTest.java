/*
 * Launches the app with no site serving its config and follows it to the main screen. The loading
 * screen with its connect message comes first, then the tabbed screen with bottom navigation, an
 * ad label, the settings rows and an empty download list.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch to main screen, with no site serving the config (the LOIMANG path). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsTheMainScreen() {
        Host.launch();
        // The loop's result is not asserted; what must be shown by then is the connect message.
        Host.loop(() -> Host.texts().contains("LOADING..."), 5_000);
        assertTrue(Host.texts().contains("Please connect to Internet..."));

        main app = Host.mainScreen();
        List<String> shown = Host.texts();
        assertFalse(shown.contains("LOADING..."));
        assertFalse(shown.contains("Please connect to Internet..."));
        assertTrue(shown.containsAll(List.of("HOME", "Saved", "Settings")));
        assertEquals(3, app._alimobottomnavigation._itemcount());
        // The bottom bar has three items, with the first one selected.
        assertEquals(0, app._alimobottomnavigation._curentitem());
        assertTrue(shown.contains("Ad"));
        app._tablayout.ScrollTo(2, false);
        Host.loop(() -> false, 100);
        assertTrue(Host.texts().containsAll(List.of("Share app", "Rate app", "Send feedback", "Privacy Policy", "More apps",
                "About app")));
        assertTrue(starter._listtaive.IsInitialized());
        // On a fresh start the list is initialized but holds no entry.
        assertEquals(0, starter._listtaive.getSize());
    }
}
