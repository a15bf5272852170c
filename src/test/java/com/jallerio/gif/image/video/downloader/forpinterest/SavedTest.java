/*
 * Robolectric test of the Saved tab in one pass. save writes two files into the folder that
 * pinutils._getfullpath gives and registers an entry for each through main._themvaotaivelist. The
 * tab is then shown and the grid is read back as cards, which are the views tagged with a
 * Map.MyMap. Clicks on a card, its share child and its delete child each start an intent or raise
 * a dialog, and started and msg poll for these through Host. The steps share the cards list and
 * starter's download list, so their order matters: the delete checks expect both entries to still
 * be present after open and share.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Saved tab: grid newest first, open and share through the file provider, delete with a question. */
@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    /**
     * The test gives MP4 the date 1000 and GIF the date 2000, so a newest-first grid puts GIF
     * first even though it is saved second.
     */
    static final String MP4 = "oldest_video.mp4", GIF = "newest_anima.gif";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedGridOpensSharesAndDeletes() throws Exception {
        main m = Host.start();
        // Files.write in save does not create folders, so the save folder must exist before the
        // first save.
        File.MakeDir(File.getDirRootExternal(), main._thumucsave);
        Path dir = Path.of(pinutils._getfullpath(null));
        save(MP4, "video", 1_000L);
        save(GIF, "gif", 2_000L);
        // Page 1 of the tab layout is Saved. A loop condition that never holds only lets the
        // looper run for 200 ms, so the grid is built.
        m._tablayout.ScrollTo(1, false);
        Host.loop(() -> false, 200);

        List<ViewGroup> cards = cards(m._pnl_itemssaved.getObject());
        // Traced: dates 2000 for GIF and 1000 for MP4 give [GIF, MP4].
        assertEquals(List.of(GIF, MP4), cards.stream().map(SavedTest::title).toList());
        assertTrue(cards.get(1).isShown());

        // Open: ACTION_VIEW on a content URI that reads back the file, typed by extension.
        Intent view = started(cards.get(1));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // Reading the URI through the content resolver proves that it resolves to bytes equal to
        // the saved MP4, not merely that a URI was formed.
        assertArrayEquals(Files.readAllBytes(dir.resolve(MP4)), read(view.getData()));
        assertEquals("video/*", view.getType());
        assertEquals("image/gif", started(cards.get(0)).getType());

        // Share: ACTION_SEND with the content URI as stream, read permission and type.
        Intent send = started(cards.get(1).getChildAt(2));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(dir.resolve(MP4)), read(stream));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("video/*", send.getType());

        // No app takes the intent: the sorry message.
        shadowOf(app).checkActivities(true);
        cards.get(1).performClick();
        assertTrue(Host.loop(() -> msg().equals("Sorry! No app to open file"), 5_000));
        // Dismissing the message first keeps msg() below from reading it instead of the delete
        // question.
        Host.press(DialogInterface.BUTTON_POSITIVE);

        // Delete: Cancel keeps everything, Yes removes the entry (list and store) and the file.
        cards.get(1).getChildAt(3).performClick();
        Host.loop(() -> false, 200);
        assertEquals("Do you want to delete item from downloaded list?", msg());
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        // After Cancel, both entries and the file remain.
        assertEquals(2, starter._listtaive.getSize());
        assertTrue(Files.exists(dir.resolve(MP4)));
        cards.get(1).getChildAt(3).performClick();
        Host.loop(() -> false, 200);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Files.exists(dir.resolve(MP4)));
        assertTrue(Files.exists(dir.resolve(GIF)));
        // The entry must go from the in-memory list, from the key store under listtaive and from
        // the rebuilt grid alike.
        assertEquals(List.of(GIF), names(starter._listtaive.getObject()));
        assertEquals(List.of(GIF), names(starter._keystore._get("listtaive")));
        assertEquals(List.of(GIF), cards(m._pnl_itemssaved.getObject()).stream().map(SavedTest::title).toList());
    }

    /** A downloaded file and its entry, as _downloadmainfunc and the download's end make them. */
    static void save(String name, String type, long date) throws Exception {
        // The contents differ per file and type, so a byte comparison tells the two files apart.
        // The map's filename key is what names() reads back, and date decides the grid order.
        Files.write(Path.of(pinutils._getfullpath(null), name), (type + " bytes of " + name).getBytes());
        Map map = new Map();
        map.Initialize();
        for (Object[] kv : new Object[][]{{"title", name}, {"url", "https://v.pinimg.com/x/" + name}, {"date", date},
                {"filename", name}, {"type", type}}) map.Put(kv[0], kv[1]);
        main._themvaotaivelist(map);
    }

    Intent started(View v) {
        v.performClick();
        // A one-cell array lets the lambda hand the intent out, since a lambda cannot assign a
        // local. getNextStartedActivity also removes the intent, so each call sees only the intent
        // from its own click.
        Intent[] got = new Intent[1];
        assertTrue(Host.loop(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null, 5_000));
        return got[0];
    }

    static String msg() {
        // An empty string when no AlertDialog is up lets a polling loop keep waiting rather than
        // fail on a null message.
        return Host.dialog() instanceof AlertDialog d ? String.valueOf(shadowOf(d).getMessage()) : "";
    }

    byte[] read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    static List<ViewGroup> cards(View v) {
        List<ViewGroup> out = new ArrayList<>();
        // A tagged card is taken whole and not searched further. Other groups are searched
        // depth-first in child order, so the list follows layout order.
        if (v.getTag() instanceof Map.MyMap && v instanceof ViewGroup g) out.add(g);
        else if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) out.addAll(cards(g.getChildAt(i)));
        return out;
    }

    static String title(ViewGroup card) {
        return ((android.widget.TextView) card.getChildAt(0)).getText().toString();
    }

    static List<?> names(Object entries) {
        // Each entry is a java.util.Map; an entry without a filename key yields null in the list.
        return ((List<?>) entries).stream().map(e -> ((java.util.Map<?, ?>) e).get("filename")).toList();
    }
}
