/*
 * Wraps an EditText as a custom view. _initialize records the callback and the event name, and
 * _designercreateview must run next to build the box inside the base panel. _settext, _gettext and
 * _settextfont all use _txt, so they depend on that order. Keyboard actions become calls to subs
 * named from the event name on the callback.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** A one-line text box; Done raises event_doneclick and the Enter key event_enterpressed on the callback. */
public class metroui_textview {
    public BA ba;
    public Object _mcallback;
    public String _meventname;
    public PanelWrapper _mbase;
    public EditText _txt;

    public void _initialize(BA ba, Object callback, String eventName) {
        this.ba = new BA(ba, this);
        _mcallback = callback;
        _meventname = eventName;
    }

    public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
        _mbase = (PanelWrapper) base;
        _txt = new EditText(ba.context);
        _txt.setSingleLine(true);
        _txt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The designer label's text seeds the box, so text set in the layout carries over.
        _txt.setText(lbl.getText());
        _txt.setHint("Paste a link here");
        _txt.setBackgroundColor(0xFFF5F5F5);
        _txt.setTextColor(0xFF000000);
        _txt.setHintTextColor(0xFF757575);
        _txt.setPadding(Common.DipToCurrent(8), 0, Common.DipToCurrent(8), 0);
        // The keyboard's action comes without a key event; the Enter key comes with one.
        _txt.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Common.CallSubNew(ba, _mcallback, _meventname + "_doneclick");
                }
                // Returning false leaves the Done action unconsumed, so its default handling still
                // runs.
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Common.CallSubNew(ba, _mcallback, _meventname + "_enterpressed");
            }
            // Enter is consumed on both down and up, but the sub fires only on down, so one press
            // raises one event.
            return true;
        });
        // -1 is MATCH_PARENT, so the box fills the base panel.
        _mbase.AddView(_txt, 0, 0, -1, -1);
    }

    public void _settext(String text) {
        _txt.setText(text);
    }

    public String _gettext() {
        return _txt.getText().toString();
    }

    public void _settextfont(B4XViewWrapper.B4XFont font) {
        _txt.setTypeface(font.ToNativeFont());
        _txt.setTextSize(font.getSize());
    }
}
