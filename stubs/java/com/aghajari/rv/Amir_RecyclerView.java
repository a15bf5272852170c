// Stand-in for the Amir RecyclerView library's Amir_RecyclerView, which can't be had.
package com.aghajari.rv;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Initializer(...).ListView() or .GridView(span), then Build() makes a new list view. */
public class Amir_RecyclerView extends ViewWrapper<RecyclerView> {
    private int span = 1;
    private int layoutType;

    public void SetRecyclerViewStyle(BA ba, String style) {
    }

    public Amir_RecyclerView Initializer(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return this;
    }

    public Amir_RecyclerView ListView() {
        span = 1;
        layoutType = 0;
        return this;
    }

    public Amir_RecyclerView GridView(int span) {
        this.span = span;
        layoutType = 1;
        return this;
    }

    public Amir_RecyclerView Vertical() {
        return this;
    }

    public void Build() {
        RecyclerView rv = new RecyclerView(ba.context);
        rv.setSpanCount(span);
        innerInitialize(ba, eventName, rv);
    }

    /** 0 for a list, 1 for a grid. */
    public int getLayoutType() {
        return layoutType;
    }

    public int getLayoutSpanCount() {
        return span;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(RecyclerView.Adapter adapter) {
        getObject().setAdapter(adapter);
    }

    public RecyclerView getScrollSettings() {
        return getObject();
    }

    public Divider DividerHorizontal() {
        return new Divider();
    }

    /** The list draws no dividers; these calls are taken and dropped. */
    public static class Divider {
        public Divider Color(int color) {
            return this;
        }

        public Divider Margin2(int left, int right) {
            return this;
        }

        public Divider Size(int size) {
            return this;
        }

        public void Build() {
        }
    }
}
