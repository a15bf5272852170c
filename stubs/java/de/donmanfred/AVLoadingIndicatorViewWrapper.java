// Stand-in for the AVLoadingIndicatorView library's B4A wrapper, which can't be had.
package de.donmanfred;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** A plain spinner; the indicator kind is not shown. */
public class AVLoadingIndicatorViewWrapper extends ViewWrapper<ProgressBar> {
    public void Initialize(BA ba, int style) {
        setObject(new ProgressBar(ba.context));
    }

    public void setIndicatorId(int id) {
    }

    public void setIndicatorColor(int color) {
        getObject().setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
