// Stand-in for the Toasty library's Toasty, which can't be had.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Plain text toasts: the kinds differ only in name here. */
public class Toasty {
    /**
     * Ignores withIcon and any colouring, unlike Toasty, whose typed toasts are styled and can
     * show an icon.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
