/*
 * Checks three static rules without launching the UI. _getvideolinkmp4 picks a media url and its
 * type from page text, _checkalready matches saved entries by filename, and pinutils finds and
 * validates pin links in text. The pinutils calls pass null as their first argument.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the link lookup rests on: finding media in a page, pin links in text, saved duplicates. */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
    @Test
    public void mediaUrlIsTakenFromThePage() throws Exception {
        // The page holds a non-pin mp4, a gif and a pin video. Only the v.pinimg.com mp4 is
        // chosen, so other hosts are skipped and a video wins over a gif.
        Map video = main._getvideolinkmp4("<a href=\"https://i.example/x.mp4\">"
                + " \"https://i.pinimg.com/a/b.gif\" \"https://v.pinimg.com/videos/mc/720p/ab/cd.mp4\"");
        assertEquals(true, video.Get("found"));
        assertEquals("video", video.Get("type"));
        assertEquals("https://v.pinimg.com/videos/mc/720p/ab/cd.mp4", video.Get("url"));

        Map gif = main._getvideolinkmp4("<img src=\"https://i.pinimg.com/originals/12/34/abcdef.gif\">");
        assertEquals("gif", gif.Get("type"));
        assertEquals("https://i.pinimg.com/originals/12/34/abcdef.gif", gif.Get("url"));

        // With no media, found is false and no url key is set, so callers must check found before
        // reading url.
        Map none = main._getvideolinkmp4("<img src=\"https://i.pinimg.com/originals/a.jpg\"> no media");
        assertEquals(false, none.Get("found"));
        assertFalse(none.ContainsKey("url"));
    }

    @Test
    public void savedEntriesMatchByFilenameAlone() throws Exception {
        List saved = new List();
        saved.Initialize();
        // An empty list never matches.
        assertFalse(main._checkalready(Common.createMap(new Object[]{"filename", "abc.mp4"}), saved));
        saved.Add(Common.createMap(new Object[]{"filename", "abc.mp4", "url", "https://v.x/1"}).getObject());
        // The same filename with a different url still counts as already saved.
        assertTrue(main._checkalready(Common.createMap(new Object[]{"filename", "abc.mp4", "url", "other"}), saved));
        assertFalse(main._checkalready(Common.createMap(new Object[]{"filename", "abd.mp4"}), saved));
    }

    @Test
    public void pinLinksAreFoundInTextInOrder() throws Exception {
        List urls = pinutils._geturlfromtext(null, "Look https://pin.it/3xYz and www.example.com/a, then "
                + "https://www.pinterest.com/pin/123/ end");
        assertEquals(3, urls.getSize());
        assertEquals("https://pin.it/3xYz", urls.Get(0));
        assertEquals("https://www.pinterest.com/pin/123/", urls.Get(2));
        assertEquals(0, pinutils._geturlfromtext(null, "no links here").getSize());

        assertTrue(pinutils._checkinglink(null, "https://pin.it/3xYz"));
        assertTrue(pinutils._checkinglink(null, "https://www.pinterest.com/pin/123/"));
        assertTrue(pinutils._checkinglink(null, "http://pinterest.co.uk/pin/9/"));
        assertFalse(pinutils._checkinglink(null, "https://www.example.com/pin/123/"));
        // The host must be the pin domain itself and not a prefix of a longer host. A bare pin.it
        // with no scheme fails too.
        assertFalse(pinutils._checkinglink(null, "https://pin.it.example.com/x"));
        assertFalse(pinutils._checkinglink(null, "pin.it/3xYz plain text"));
    }
}
