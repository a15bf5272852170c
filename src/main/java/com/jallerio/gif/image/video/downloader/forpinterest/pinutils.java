/*
 * Static helpers for the app's screens: pulling links out of shared text, checking that a link
 * points at Pinterest, naming and locating saved files, and building the cards of the saved-items
 * grid. _card_mobile_oncreate builds a card once, and _card_mobile_onbind refills it per item. The
 * refill relies on the exact child order created by oncreate. The card and its two buttons all get
 * the item's map plus a mode entry as tag, so their event subs can tell which item was tapped.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Code module: link helpers and the card of the saved grid. */
public class pinutils {
    /** An http(s):// or www. URL, up to a space, quote, angle bracket or bracket. */
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)\\b(?:https?://|www\\.)[^\\s<>\"'()\\[\\]{}]+");
    /** Card sizes in dip. */
    private static final int MARGIN = 4, PAD = 8, TITLE_H = 40, DATE_H = 20, BUTTON_H = 36;

    public static String _process_globals() throws Exception {
        return "";
    }

    /** The URLs found in text, in order (trailing sentence punctuation is not part of a URL). */
    public static List _geturlfromtext(BA ba, String text) {
        List urls = new List();
        urls.Initialize();
        // Null text gives an empty, initialized list, never null.
        if (text == null) {
            return urls;
        }
        Matcher m = URL_PATTERN.matcher(text);
        while (m.find()) {
            String url = m.group().replaceAll("[.,;:!?]+$", "");
            if (url.length() > 0) {
                urls.Add(url);
            }
        }
        return urls;
    }

    /** True for an http(s) link whose host is pin.it or contains "pinterest.". */
    public static boolean _checkinglink(BA ba, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        host = host.toLowerCase(Locale.US);
        return (scheme.equals("http") || scheme.equals("https")) && (host.equals("pin.it") || host.contains("pinterest."));
    }

    /**
     * The app keeps some strings (ad ids, a store id) in a hidden form; the decoding is not part of
     * this project and nothing here decodes them, so the text is returned unchanged.
     */
    public static String _decrypttext(BA ba, String s) {
        return s;
    }

    /** The name _downloadmainfunc saves url under: its last 16 characters (the url must have 16 or more). */
    public static String _getfilename(BA ba, String url) {
        // For a 40-character url the name is characters 24 to 39; a url shorter than 16 characters
        // gives a negative index and substring throws StringIndexOutOfBoundsException.
        return url.substring(url.length() - 16);
    }

    /** The folder the downloads are saved in. */
    public static String _getfullpath(BA ba) {
        return File.getDirRootExternal() + "/" + main._thumucsave;
    }

    public static String _getfilenamefrommap(BA ba, Map map) {
        return BA.ObjectToString(map.Get("filename"));
    }

    /**
     * Builds a card in the item panel: a panel (event itemaction) holding the title, the date, and
     * the labels lblshare and lbldelete. _card_mobile_onbind finds them by index: card = child 0 of
     * item; title, date, share, delete = children 0..3 of the card.
     */
    public static String _card_mobile_oncreate(BA ba, PanelWrapper item, int spanCount) {
        int width = item.getWidth();
        if (width <= 0) {
            // Before layout the item can report width 0, so the screen width is split by the span
            // count: 1080 px with span 2 gives 540. max keeps a span count of 0 from dividing by
            // zero.
            width = ba.context.getResources().getDisplayMetrics().widthPixels / Math.max(1, spanCount);
        }
        // Sums padding, title, date, margin, buttons and margin: 8 + 40 + 20 + 4 + 36 + 4 = 112
        // dip, the least height a card gets.
        int natural = Common.DipToCurrent(PAD + TITLE_H + DATE_H + MARGIN + BUTTON_H + MARGIN);
        // The item's top and bottom margins are left outside the card.
        int height = item.getHeight() - 2 * Common.DipToCurrent(MARGIN);
        if (height < natural) {
            height = natural;
        }
        int cardWidth = width - 2 * Common.DipToCurrent(MARGIN);
        int pad = Common.DipToCurrent(PAD);

        PanelWrapper card = new PanelWrapper();
        // itemaction is the event prefix for taps on the card as a whole.
        card.Initialize(ba, "itemaction");
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Common.DipToCurrent(6));
        background.setStroke(Common.DipToCurrent(1), Color.rgb(0xDD, 0xDD, 0xDD));
        card.setBackground(background);
        item.AddView(card.getObject(), Common.DipToCurrent(MARGIN), Common.DipToCurrent(MARGIN), cardWidth, height);

        LabelWrapper title = new LabelWrapper();
        title.Initialize(ba, "");
        title.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        title.setTextSize(14);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.getObject().setMaxLines(2);
        title.getObject().setEllipsize(TextUtils.TruncateAt.END);
        card.AddView(title.getObject(), pad, pad, cardWidth - 2 * pad, Common.DipToCurrent(TITLE_H));

        LabelWrapper date = new LabelWrapper();
        date.Initialize(ba, "");
        date.setTextColor(Color.rgb(0x75, 0x75, 0x75));
        date.setTextSize(12);
        date.getObject().setSingleLine(true);
        card.AddView(date.getObject(), pad, pad + Common.DipToCurrent(TITLE_H), cardWidth - 2 * pad,
                Common.DipToCurrent(DATE_H));

        // The buttons sit at the bottom with one margin below them: for a 112 dip card at density
        // 1, top = 112 - (4 + 36) = 72.
        int buttonTop = height - Common.DipToCurrent(MARGIN + BUTTON_H);
        // The inner width is split in two by integer division, so an odd width leaves a pixel
        // over: 301 gives two buttons of 150 px.
        int half = (cardWidth - 2 * pad) / 2;
        int buttonHeight = Common.DipToCurrent(BUTTON_H);
        card.AddView(cardButton(ba, "lblshare", "Share", Color.rgb(0x15, 0x65, 0xC0)), pad, buttonTop, half, buttonHeight);
        card.AddView(cardButton(ba, "lbldelete", "Delete", Color.rgb(0xC6, 0x28, 0x28)), pad + half, buttonTop, half,
                buttonHeight);
        return "";
    }

    /** A centred word on the card whose taps raise eventName_click. */
    private static TextView cardButton(BA ba, String eventName, String text, int color) {
        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, eventName);
        label.setText(text);
        label.setTextColor(color);
        label.setTextSize(14);
        label.setGravity(Gravity.CENTER);
        return label.getObject();
    }

    /** Fills the card made by _card_mobile_oncreate: texts, and the tag (a copy of map plus "mode"). */
    public static String _card_mobile_onbind(BA ba, PanelWrapper item, Map map, int position, int layoutType, int mode) {
        // Child 0 of the item must be the card added in _card_mobile_oncreate.
        ViewGroup card = (ViewGroup) item.GetView(0);
        // A copy is made, so adding mode leaves the caller's map unchanged.
        Map.MyMap tag = new Map.MyMap();
        tag.putAll(map.getObject());
        tag.put("mode", Integer.valueOf(mode));

        Object title = map.Get("title");
        // Falls back to filename when title is missing or null; if both are missing, the title is
        // empty.
        if (title == null) {
            title = map.Get("filename");
        }
        ((TextView) card.getChildAt(0)).setText(title == null ? "" : String.valueOf(title));
        Object date = map.Get("date");
        String dateText = "";
        // Only a numeric date, taken as milliseconds since the epoch and shown in the device's
        // time zone, is displayed; any other type leaves the date empty.
        if (date instanceof Number) {
            dateText = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(((Number) date).longValue()));
        }
        ((TextView) card.getChildAt(1)).setText(dateText);

        // The card and both buttons share one tag, so the itemaction, lblshare and lbldelete
        // handlers see the same item.
        card.setTag(tag);
        card.getChildAt(2).setTag(tag);
        card.getChildAt(3).setTag(tag);
        return "";
    }
}
