// Stand-in for the B4A core runtime's Msgbox, which can't be had.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

/** Keeps the message boxes that are open, so that a pause can close them. */
public class Msgbox {
    public static boolean isDismissing;
    static final ArrayList<Dialog> open = new ArrayList<>();

    public static void track(Dialog dialog) {
        open.add(dialog);
        dialog.setOnDismissListener(d -> open.remove(d));
    }

    /**
     * Here includeProgress is ignored, so a progress dialog stays open; B4A also closes it when
     * the flag is true.
     */
    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open)) {
            d.dismiss();
        }
    }
}
