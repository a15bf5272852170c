// Stand-in for the B4A core runtime's ButtonWrapper, which can't be had.
package anywheresoftware.b4a.objects;

import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends ViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, new Button(ba.context));
    }
}
