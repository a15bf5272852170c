// Stand-in for the B4A core runtime's File object (anywheresoftware.b4a.objects.streams.File), which can't be had.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Folders, files and streams, with B4A's members. */
public class File {
    /** The external storage root. */
    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's internal files folder. */
    public static String getDirInternal() {
        return BA.applicationContext().getFilesDir().getPath();
    }

    public static String Combine(String dir, String name) {
        return new java.io.File(dir, name).getPath();
    }

    public static boolean Exists(String dir, String name) {
        return new java.io.File(dir, name).exists();
    }

    public static boolean Delete(String dir, String name) {
        return new java.io.File(dir, name).delete();
    }

    /** Makes the folder dir under parent, with any missing folders on the way. */
    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static long Size(String dir, String name) {
        return new java.io.File(dir, name).length();
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return out;
    }

    /** Copies all of in into out; in is closed at the end, out is left open (as in B4A). */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies the file on a thread; then raises complete(Boolean success) on ba, on the main looper,
     * with the returned object as the sender (so WaitFor("complete", ba, sub, returned) resumes).
     */
    public static Object CopyAsync(BA ba, String dirSource, String nameSource, String dirTarget, String nameTarget) {
        Object sender = new Object();
        new Thread(() -> {
            boolean success;
            try (InputStream in = new FileInputStream(new java.io.File(dirSource, nameSource));
                    OutputStream out = new FileOutputStream(new java.io.File(dirTarget, nameTarget))) {
                Copy2(in, out);
                success = true;
            } catch (Exception e) {
                ba.setLastException(e);
                success = false;
            }
            ba.raiseEventFromDifferentThread(sender, null, 0, "complete", true, new Object[]{success});
        }, "File.CopyAsync").start();
        return sender;
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }
}
