/*
 * Robolectric test that opens the settings page from the HOME button and taps each row in turn,
 * checking the intent or dialog each tap produces. row finds rows as the views tagged with an
 * Integer, counted depth-first, so row(i) depends on layout order. next pops the oldest intent
 * that Robolectric recorded as started. The test drains these once after start, then expects each
 * tap to leave exactly the intent it checks, or none. answer taps a row, requires a shown
 * AlertDialog and presses one of its buttons.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings page: each row's tap, the rating prompt's answers, and the settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static Intent next() {
        // Returns null when no intent is left; each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void rows(View v, List<View> out) {
        // The children of a tagged view are searched too, so tagged views inside a row also count
        // toward the index.
        if (v.getTag() instanceof Integer) out.add(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) rows(g.getChildAt(i), out);
    }

    private static View row(int i) {
        List<View> out = new ArrayList<>();
        rows(main.mostCurrent._pnl_settings.getObject(), out);
        // Throws IndexOutOfBoundsException when the page has fewer than i+1 tagged views.
        return out.get(i);
    }

    /** Taps row i, checks that a message box came up, presses its button. */
    private static void answer(int i, int button) {
        row(i).performClick();
        Host.loop(() -> false, 200);
        // Checking before pressing makes a missing dialog fail here instead of inside Host.press.
        assertTrue(Host.dialog() instanceof AlertDialog && Host.dialog().isShowing());
        Host.press(button);
    }

    private static void assertEmail(Intent mail, String subject) {
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{main._author_email}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static void assertView(String data) {
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(data, view.getDataString());
    }

    @Test
    public void settingsRowsDoTheirJobs() throws Exception {
        main app = Host.start();
        Application ctx = RuntimeEnvironment.getApplication();
        PackageManager pm = ctx.getPackageManager();
        String pkg = ctx.getPackageName();
        String label = ctx.getApplicationInfo().loadLabel(pm).toString();
        // Drains the intents started during launch, so later next() calls see only what the taps
        // start.
        while (next() != null) { }

        // The settings button on HOME shows page 2 with the rows.
        app._cmdconfigmain.getObject().performClick();
        Host.loop(() -> false, 200);
        assertEquals(2, app._tablayout.getCurrentPage());
        assertTrue(row(5).isShown());

        // About: the manifest's label and version code.
        String about = ((TextView) ((ViewGroup) row(5)).getChildAt(2)).getText().toString();
        long version = pm.getPackageInfo(pkg, 0).getLongVersionCode();
        // Pattern.quote keeps regex characters in the label literal. Only non-digits may stand
        // between the label and the version: for version 12, label + " v12" matches, but label + "
        // 2.12" does not.
        assertTrue(about, about.matches(Pattern.quote(label) + "\\D*" + version));

        // Share app: a chooser offering the app's store link as text.
        row(0).performClick();
        Host.loop(() -> false, 200);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the tail is checked, so any store host before details?id= passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

        // Send feedback: the email to the author.
        row(2).performClick();
        Host.loop(() -> false, 200);
        assertEmail(next(), "Feedback for " + label);

        // Rate app: 5 Stars opens this package's store page, Cancel the suggestion email.
        answer(1, BUTTON_POSITIVE);
        assertView("market://details?id=" + pkg);
        answer(1, BUTTON_NEGATIVE);
        assertEmail(next(), "Suggestion for " + label);

        // 1-4 Stars with ads on (as the config sets): the interstitial shows; closing it loads the next.
        main._showfirstads = true;
        // The interstitial must already be loaded at start for the neutral answer to show it.
        assertTrue(app._idamain.getReady());
        answer(1, BUTTON_NEUTRAL);
        Dialog ad = Host.dialog();
        // The ad is told apart from the rating box by not being an AlertDialog. getReady turning
        // false shows that the loaded ad was used, and no intent is started.
        assertFalse(ad instanceof AlertDialog);
        assertTrue(ad.isShowing());
        assertFalse(app._idamain.getReady());
        assertNull(next());
        ad.dismiss();
        // Dismissing the ad must trigger a new load that finishes within 2 s.
        assertTrue(Host.loop(() -> app._idamain.getReady(), 2_000));

        // Privacy Policy and More apps: Cancel starts nothing, OK opens the page.
        answer(3, BUTTON_NEGATIVE);
        assertNull(next());
        answer(3, BUTTON_POSITIVE);
        assertView(main._policyurl);
        answer(4, BUTTON_NEGATIVE);
        assertNull(next());
        answer(4, BUTTON_POSITIVE);
        assertView("market://search?q=pub:" + main._linkdevstore);
    }
}
