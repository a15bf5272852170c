// Stand-in for the B4A core runtime's Common keywords, which can't be had.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;


public class Common {
    public static final Object Null = null;
    public static float Density = 1;
    private static ProgressDialog progressDialog;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static Object Sender(BA ba) {
        return BA.currentSender();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    /** Registers sub to be resumed by the next event of that name from sender (null: any sender of ba's module). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        BA.waitFor(event, sender, sub, ba);
    }

    public static void Sleep(BA ba, BA.ResumableSub sub, int ms) {
        BA.handler.postDelayed(() -> BA.resumeSub(sub, ba, new Object[0]), ms);
    }

    /** Raises complete(value) with sub as the sender, on the next turn, so the caller's WaitFor is in place. */
    public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
        BA.handler.post(() -> BA.resumeWaiting("complete", sub, null, new Object[]{value}));
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        BA target = targetBA(component);
        return target == null ? "" : target.raiseEvent2(ba.target, true, sub, false);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        BA target = targetBA(component);
        return target == null ? "" : target.raiseEvent2(ba.target, true, sub, false, arg);
    }

    /** Calls sub on the next turn; a service that is not running yet is started first and waited for. */
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callDelayed(ba, component, sub, new Object[]{arg}, false);
    }

    private static void callDelayed(BA ba, Object component, String sub, Object[] args, boolean started) {
        BA.handler.postDelayed(() -> {
            BA target = targetBA(component);
            if (target != null) {
                target.raiseEvent2(ba.target, true, sub, false, args);
            } else if (component instanceof Class && Service.class.isAssignableFrom((Class<?>) component)) {
                if (!started) {
                    ba.context.startService(new Intent(ba.context, (Class<?>) component));
                }
                callDelayed(ba, component, sub, args, true);
            }
        }, started ? 5 : 0);
    }

    /** The BA that runs a module's subs: a module class's static processBA, or an instance's own ba. */
    public static BA targetBA(Object component) {
        try {
            if (component instanceof Class) {
                return (BA) ((Class<?>) component).getField("processBA").get(null);
            }
            return (BA) component.getClass().getField("ba").get(component);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Shows a dialog and raises msgbox_result with the button's code: positive -1, cancel -2, negative -3. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title)
                .setCancelable(cancelable);
        AlertDialog[] dialog = new AlertDialog[1];
        DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent(dialog[0], "msgbox_result", which);
        if (positive.length() > 0) {
            b.setPositiveButton(positive, l);
        }
        if (cancel.length() > 0) {
            b.setNegativeButton(cancel, l);
        }
        if (negative.length() > 0) {
            b.setNeutralButton(negative, l);
        }
        if (icon != null && icon.IsInitialized()) {
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon.getObject()));
        }
        dialog[0] = b.create();
        Msgbox.track(dialog[0]);
        dialog[0].show();
        return dialog[0];
    }

    /**
     * This returns at once, while the box is still open; B4A's Msgbox is modal and waits until the
     * user closes it.
     */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        AlertDialog d = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title)
                .setPositiveButton("OK", null).create();
        Msgbox.track(d);
        d.show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.currentActivity(), "", text, true, false);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.lastActivity(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts the intent from the current activity, or from the application as a new task. */
    public static void StartActivity(BA ba, Object intent) {
        Intent i = (Intent) (intent instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) intent).getObject() : intent);
        Activity activity = ba.currentActivity();
        if (activity != null) {
            activity.startActivity(i);
        } else {
            Context app = ba.context.getApplicationContext();
            app.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getHeight());
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setGroupingUsed(true);
        return f.format(number);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /**
     * Here id and color are ignored and the text goes to standard output, unlike B4A, which sends
     * it to its log in that color.
     */
    public static void LogImpl(String id, String message, int color) {
        System.out.println(message);
    }

    /** The looper draws the screen once this turn ends; nothing is run out of turn here. */
    public static void DoEvents() {
    }
}
