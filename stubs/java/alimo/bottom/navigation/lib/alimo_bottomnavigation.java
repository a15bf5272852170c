// Stand-in for the Alimo bottom navigation library's alimo_bottomnavigation, which can't be had.
package alimo.bottom.navigation.lib;

import android.widget.ImageView;
import android.widget.LinearLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

/** A bar of icons, one equal cell each; a tap raises event_itemclicked(index). */
public class alimo_bottomnavigation {
    public int _simplemode = 1;
    private int mode;
    private BA ba;
    private String eventName;
    private LinearLayout bar;
    private int current;

    public void _initialize(BA ba, Object target, String eventName, PanelWrapper parent, int left, int top,
            int width, int height) {
        this.ba = ba;
        this.eventName = eventName;
        bar = new LinearLayout(ba.context);
        parent.AddView(bar, left, top, width, height);
    }

    public void _additem(BitmapDrawable icon) {
        int index = bar.getChildCount();
        ImageView item = new ImageView(ba.context);
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setImageDrawable(icon.getObject());
        item.setOnClickListener(v -> ba.raiseEvent(v, eventName + "_itemclicked", index));
        bar.addView(item, new LinearLayout.LayoutParams(0, -1, 1));
    }

    public void _changeiconatindex(int index, BitmapDrawable icon) {
        ((ImageView) bar.getChildAt(index)).setImageDrawable(icon.getObject());
    }

    public int _itemcount() {
        return bar.getChildCount();
    }

    public int _curentitem() {
        return current;
    }

    public void _gotopage(int index, boolean animate) {
        current = index;
        ba.raiseEvent(bar, eventName + "_pagechanged", index);
    }

    public void _setbottomnavigationmode(int mode, int x) {
        this.mode = mode;
    }

    public boolean _circleviewenabled() {
        return mode != _simplemode;
    }

    public void _setbottomnavigationcolor(int color) {
        bar.setBackgroundColor(color);
    }

    public void _setcontentbottomnavigationcolor(int color) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setBackgroundColor(color);
        }
    }
}
