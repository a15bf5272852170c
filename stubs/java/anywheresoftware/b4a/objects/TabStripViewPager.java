// Stand-in for the B4A core runtime's TabStripViewPager, which can't be had.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

/** Pages under a strip of their titles; one page shows at a time. */
public class TabStripViewPager extends ViewWrapper<ViewGroup> {
    private LinearLayout strip;
    private final ArrayList<View> pages = new ArrayList<>();
    private int current;

    /** Adds a page of the given layout, laid out at once at the size of the area under the strip. */
    public void LoadLayout(String layoutName, CharSequence title) {
        ViewGroup view = getObject();
        int width = view.getWidth() > 0 ? view.getWidth() : view.getLayoutParams().width;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getLayoutParams().height;
        int stripHeight = Common.DipToCurrent(40);
        if (strip == null) {
            strip = new LinearLayout(ba.context);
            view.addView(strip, new BALayout.LayoutParams(0, 0, width, stripHeight));
        }
        int index = pages.size();
        TextView tab = new TextView(ba.context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> ScrollTo(index, true));
        strip.addView(tab, new LinearLayout.LayoutParams(0, -1, 1));
        BALayout page = new BALayout(ba.context);
        view.addView(page, new BALayout.LayoutParams(0, stripHeight, width, height - stripHeight));
        pages.add(page);
        Layouts.load(page, layoutName, ba);
        show();
    }

    /** Shows page index and raises event_pageselected(index) when the page changes. */
    public void ScrollTo(int index, boolean smooth) {
        // The smooth argument is ignored and the page switches at once. B4A's TabStripViewPager
        // scrolls to the page with an animation when smooth is True, and it also lets the user
        // swipe between pages, which this stub does not.
        if (index != current) {
            current = index;
            show();
            ba.raiseEvent(getObject(), eventName + "_pageselected", index);
        }
    }

    public int getCurrentPage() {
        return current;
    }

    private void show() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == current ? View.VISIBLE : View.INVISIBLE);
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setBackgroundColor(i == current ? 0xFFC62828 : 0xFF202020);
            tab.setTextColor(i == current ? 0xFFFFFFFF : 0xFFBDBDBD);
        }
    }
}
