// Stand-in for the B4A core runtime's BA (events, subs, resumable subs), which can't be had.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One BA per module: a process BA, an activity BA sharing the process BA's state, or the BA of a
 * class-module instance, whose events go to that instance.
 */
public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** The waits registered by Common.WaitFor, across all modules. */
    static final ArrayList<Wait> waits = new ArrayList<>();
    private static Object currentSender;
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);
    private static Context applicationContext;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;
    public final BA processBA;
    /** The class-module instance this BA belongs to, or null for a module class. */
    public final Object target;
    private final Class<?> moduleClass;
    private HashMap<String, Method> subs;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused;
        Exception lastException;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.vg = vg;
        this.target = null;
        applicationContext = context.getApplicationContext();
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (processBA == null) {
            this.processBA = this;
            this.activity = null;
            this.sharedProcessBA = new SharedProcessBA();
        } else {
            this.processBA = processBA;
            this.activity = (Activity) context;
            this.sharedProcessBA = processBA.sharedProcessBA;
            lastActivity = new WeakReference<>(activity);
        }
    }

    /** The BA of a class-module instance: events and subs are the instance's own. */
    public BA(BA parent, Object instance) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.activity = parent.activity;
        this.processBA = parent.processBA;
        this.sharedProcessBA = new SharedProcessBA();
        this.target = instance;
        this.moduleClass = instance.getClass();
    }

    /** The activity shown now: this BA's, the module's, or the last one created. */
    public Activity currentActivity() {
        if (activity != null) {
            return activity;
        }
        BA abA = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return abA != null && abA.activity != null ? abA.activity : lastActivity.get();
    }

    public static Context applicationContext() {
        return applicationContext;
    }

    public static Activity lastActivity() {
        return lastActivity.get();
    }

    public static Object currentSender() {
        return currentSender;
    }

    private Method findSub(String name) {
        if (subs == null) {
            subs = new HashMap<>();
            for (Method m : moduleClass.getDeclaredMethods()) {
                if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()) == (target == null)) {
                    m.setAccessible(true);
                    subs.putIfAbsent(m.getName().toLowerCase(cul), m);
                }
            }
        }
        return subs.get("_" + name.toLowerCase(cul));
    }

    public boolean subExists(String name) {
        return findSub(name) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing,
            Object... params) {
        // Ignores allowDuringPause and the paused flag, so events reach subs even while the
        // activity is paused. The B4A runtime drops such events unless allowDuringPause is set.
        event = event.toLowerCase(cul);
        Object[] args = params == null ? new Object[0] : params;
        if (resumeWaiting(event, sender, sharedProcessBA, args)) {
            return null;
        }
        Method m = findSub(event);
        if (m == null) {
            if (throwIfMissing) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        Object previous = currentSender;
        currentSender = sender;
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            currentSender = previous;
        }
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean allowDuringPause, Object[] params) {
        handler.post(() -> raiseEvent2(sender, allowDuringPause, event, false, params));
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    /** Resumes the sub that waits for this event from this sender, if any; a null sender in WaitFor waits for any. */
    public static boolean resumeWaiting(String event, Object sender, SharedProcessBA shared, Object[] args) {
        for (Wait w : waits) {
            if (w.event.equals(event) && (w.sender == null ? w.shared == shared : unwrap(w.sender) == unwrap(sender))) {
                waits.remove(w);
                resumeSub(w.sub, w.ba, args);
                return true;
            }
        }
        return false;
    }

    /** Registers sub to be resumed by the next event of that name from sender; it replaces an older wait for the same. */
    public static void waitFor(String event, Object sender, ResumableSub sub, BA ba) {
        String name = event.toLowerCase(cul);
        waits.removeIf(w -> w.event.equals(name) && w.sender == sender && w.shared == ba.sharedProcessBA);
        waits.add(new Wait(name, sender, sub, ba));
    }

    static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    public static void resumeSub(ResumableSub sub, BA ba, Object[] args) {
        try {
            sub.resume(ba, args);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    public void loadHtSubs(Class<?> cls) {
        findSub("");
    }

    /** Runs the hook sub _name of this module, if there is one; false when there is none. */
    public boolean runHook(String name, Object instance, Object[] args) {
        Method m = findSub(name);
        if (m == null) {
            return false;
        }
        return Boolean.TRUE.equals(raiseEvent2(null, true, name, false, args));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /** No module of this app starts an activity for a result, so there is nobody to hand it to. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        // Writes to standard output, whereas the B4A runtime logs through Android's Log under the
        // B4A tag.
        System.out.println(msg);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static String NumberToString(double d) {
        return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    static class Wait {
        final String event;
        final Object sender;
        final ResumableSub sub;
        final BA ba;
        final SharedProcessBA shared;

        Wait(String event, Object sender, ResumableSub sub, BA ba) {
            this.event = event;
            this.sender = sender;
            this.sub = sub;
            this.ba = ba;
            this.shared = ba.sharedProcessBA;
        }
    }

    /** A sub that can wait: resume runs it from state until it waits or ends. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }
}
