/*
 * Implements pressing back twice to exit. Each call either finishes the current activity or
 * records the time and shows the message.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The first back press shows the message; a second one within two seconds closes the activity. */
public class quitappagain {
    public BA ba;
    public String _message;
    public long _lastpress;

    public void _initialize(BA ba, String message) {
        this.ba = new BA(ba, this);
        _message = message;
    }

    public void _taptoclose() {
        long now = SystemClock.uptimeMillis();
        // uptimeMillis ignores wall-clock changes. A second press 1.5 s after the first closes the
        // activity; one 2.5 s later shows the message again and starts a new window.
        if (_lastpress > 0 && now - _lastpress < 2000) {
            ba.currentActivity().finish();
        } else {
            _lastpress = now;
            Common.ToastMessageShow(_message, false);
        }
    }
}
