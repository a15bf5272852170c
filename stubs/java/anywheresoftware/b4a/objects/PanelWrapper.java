// Stand-in for the B4A core runtime's PanelWrapper, which can't be had.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A panel: children stand at absolute left, top, width and height. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, new BALayout(ba.context));
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public View GetView(int index) {
        return getObject().getChildAt(index);
    }

    /** Inflates res/layout/name.xml into this panel, laid out at once at its size, and binds its views. */
    public void LoadLayout(String name, BA ba) {
        Layouts.load(getObject(), name, ba);
    }
}
