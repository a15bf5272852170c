// Stand-in for the B4A core runtime's ViewWrapper, which can't be had.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A view with B4A's members; a click raises eventName_click when that sub exists. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    public BA ba;
    public String eventName;

    /** Wraps view for ba's module and hooks its click event. */
    public void innerInitialize(BA ba, String eventName, T view) {
        setObject(view);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        if (ba.subExists(this.eventName + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent(v, this.eventName + "_click"));
        }
    }

    private ViewGroup.LayoutParams lp() {
        return getObject().getLayoutParams();
    }

    public int getLeft() {
        return lp() instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp()).leftMargin : getObject().getLeft();
    }

    public int getTop() {
        return lp() instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp()).topMargin : getObject().getTop();
    }

    public int getWidth() {
        return lp() != null && lp().width >= 0 ? lp().width : getObject().getWidth();
    }

    public int getHeight() {
        return lp() != null && lp().height >= 0 ? lp().height : getObject().getHeight();
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration is ignored, so the new position and size apply at once. B4A's
        // SetLayoutAnimated animates the change over duration milliseconds.
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
        if (getObject().getParent() == null) {
            getObject().measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            getObject().layout(left, top, left + width, top + height);
        }
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) {
            ((ViewGroup) getObject().getParent()).removeView(getObject());
        }
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null) {
            parent.removeView(getObject());
            parent.addView(getObject(), 0);
        }
    }
}
