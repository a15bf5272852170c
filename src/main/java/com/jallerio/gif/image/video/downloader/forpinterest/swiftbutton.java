/*
 * Wraps a TextView that fills a designer panel. _initialize stores the callback and event name.
 * _designercreateview builds the view from the label's text and wires a tap to call the sub named
 * event name plus "_click" on the callback. _setenabled switches the enabled state and both colors
 * together. _initialize must run before _designercreateview, because the view is built on the
 * context of the BA that _initialize sets.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** A button with the designer text; a tap raises event_click on the callback. Red when enabled, grey when not. */
public class swiftbutton {
    public BA ba;
    public Object _mcallback;
    public String _meventname;
    public PanelWrapper _mbase;
    public TextView _button;

    public void _initialize(BA ba, Object callback, String eventName) {
        this.ba = new BA(ba, this);
        _mcallback = callback;
        _meventname = eventName;
    }

    public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
        _mbase = (PanelWrapper) base;
        _button = new TextView(ba.context);
        _button.setText(lbl.getText());
        _button.setGravity(Gravity.CENTER);
        _button.setTextSize(16);
        _button.setOnClickListener(v -> Common.CallSubNew(ba, _mcallback, _meventname + "_click"));
        _mbase.AddView(_button, 0, 0, -1, -1);
        // Every button starts enabled, so it shows the enabled colors from the moment it is
        // created.
        _setenabled(true);
    }

    public void _setenabled(boolean enabled) {
        _button.setEnabled(enabled);
        _button.setBackgroundColor(enabled ? 0xFFC62828 : 0xFFBDBDBD);
        _button.setTextColor(enabled ? 0xFFFFFFFF : 0xFF424242);
    }
}
