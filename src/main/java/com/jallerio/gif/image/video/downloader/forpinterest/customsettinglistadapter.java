/*
 * Feeds a List of _settingsitem rows to a RecyclerView. _initialize keeps the list, and
 * _intorecyclerview attaches an adapter whose rv handlers count, build and fill the rows. Every
 * row is a 72 dip panel holding three TextViews at child indexes 0, 1 and 2, and the bind step
 * finds them only by those indexes. The position stored as the row's tag on bind is what the click
 * listener passes on.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.aghajari.rv.Amir_RVAdapter;
import com.aghajari.rv.Amir_RecyclerView;

/** The settings rows: icon glyph, title and subtitle; a tap on row i calls main's MenuSeting_Click(i). */
public class customsettinglistadapter {
    public BA ba;
    public List _items;

    public static class _settingsitem {
        public boolean IsInitialized;
        public String Title;
        public String Subtitle;
        /**
         * One char, shown as a single glyph in the 24 sp square label.
         */
        public char Icon;
        public int IconColor;

        public void Initialize() {
            IsInitialized = true;
            Title = "";
            Subtitle = "";
        }
    }

    public void _initialize(BA ba, List items) {
        this.ba = new BA(ba, this);
        _items = items;
    }

    public void _intorecyclerview(Amir_RecyclerView rv) {
        Amir_RVAdapter adapter = new Amir_RVAdapter();
        // The prefix rv matches the names of the _rv_ handlers of this class.
        adapter.Initialize(ba, "rv", 0);
        rv.setAdapter(adapter.getObject());
    }

    public int _rv_getitemcount() {
        return _items.getSize();
    }

    public void _rv_oncreateviewholder(PanelWrapper item, int viewType) {
        int w = item.getWidth();
        int h = Common.DipToCurrent(72);
        item.SetLayoutAnimated(0, 0, 0, w, h);
        item.setColor(0xFF1A1C20);
        item.AddView(label(24, Gravity.CENTER, 0), 0, 0, h, h);
        // The text column leaves room for the square icon cell (h by h) and an 8 dip gap: for w =
        // 400 px and h = 72 px at density 1, 400 - 72 - 8 = 320 px.
        int textWidth = w - h - Common.DipToCurrent(8);
        item.AddView(label(16, Gravity.CENTER_VERTICAL, 0xFFFFFFFF), h, Common.DipToCurrent(8), textWidth,
                Common.DipToCurrent(26));
        item.AddView(label(13, Gravity.TOP, 0xFFB0B0B0), h, Common.DipToCurrent(34), textWidth,
                Common.DipToCurrent(34));
        // The tag is read at click time, so a recycled row reports the position it was last bound
        // to.
        item.getObject().setOnClickListener(v -> Common.CallSubNew2(ba, main.class, "MenuSeting_Click", v.getTag()));
    }

    public void _rv_onbindviewholder(PanelWrapper item, int position) {
        _settingsitem sti = (_settingsitem) _items.Get(position);
        item.setTag(position);
        TextView icon = (TextView) item.GetView(0);
        icon.setText(String.valueOf(sti.Icon));
        icon.setTextColor(sti.IconColor);
        ((TextView) item.GetView(1)).setText(sti.Title);
        ((TextView) item.GetView(2)).setText(sti.Subtitle);
    }

    private TextView label(float size, int gravity, int color) {
        TextView t = new TextView(ba.context);
        t.setTextSize(size);
        t.setGravity(gravity);
        t.setTextColor(color);
        return t;
    }
}
