/*
 * Does the HTTP work for httpjob. submit numbers each task, reads the job's request and starts a
 * named thread that fetches the body into a cache file called httpjob_<id>. When the thread ends
 * it posts to the main looper, which copies the outcome into the job and calls _complete, so job
 * fields are only written on the main thread. fetch applies the method, timeouts and headers, and
 * treats any status outside 200..299 as an error. It streams the body in 8 KB chunks and reports
 * each one to the optional Progress callback. _submitjob is the entry that httpjob queues;
 * progress-reporting callers use submit directly.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs the requests of httpjob on a thread with HttpURLConnection; the body goes to a cache file. */
public class httputils2service extends Service {
    public static BA processBA;
    /**
     * Shared by all jobs, so every task gets a distinct id and therefore its own cache file name.
     */
    private static final AtomicInteger taskCounter = new AtomicInteger();

    /**
     * Told, from the request's thread, how many bytes came so far and the total (0 when unknown):
     * after each chunk (last false), then once more when the body is complete (last true).
     */
    public interface Progress {
        void update(long done, long total, boolean last);
    }

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jallerio.gif.image.video.downloader.forpinterest",
                    "com.jallerio.gif.image.video.downloader.forpinterest.httputils2service");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _submitjob(httpjob job) {
        submit(job, null);
        return "";
    }

    /**
     * Sends job's request on a new thread and writes the body to a cache file; then, on the main
     * looper, sets _success / _errormessage / _bodyfile and completes the job. progress, when not
     * null, is told of each chunk (from the thread).
     */
    static void submit(httpjob job, Progress progress) {
        // Ids start at 1 and rise for the life of the process; the same id is handed to _complete.
        int taskId = taskCounter.incrementAndGet();
        OkHttpClientWrapper.OkHttpRequest req = job._getrequest();
        java.io.File file = new java.io.File(BA.applicationContext().getCacheDir(), "httpjob_" + taskId);
        new Thread(() -> {
            String error = "";
            boolean success;
            try {
                fetch(req, file, progress);
                success = true;
            } catch (Exception e) {
                success = false;
                // Some exceptions carry no message, so their toString is used instead.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
                // A partly written body is removed, so a failed job leaves no cache file behind.
                file.delete();
            }
            // The posted lambda can capture only effectively final values, hence these copies.
            boolean ok = success;
            String message = error;
            BA.handler.post(() -> {
                job._success = ok;
                job._errormessage = message;
                job._bodyfile = ok ? file : null;
                job._complete(taskId);
            });
        }, "httpjob-" + taskId).start();
    }

    /** GET with the request's headers and timeout; HttpURLConnection follows the redirects. */
    static void fetch(OkHttpClientWrapper.OkHttpRequest req, java.io.File out, Progress progress) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(req.getUrl()).openConnection();
        try {
            c.setRequestMethod(req.getMethod());
            c.setConnectTimeout(req.getTimeout());
            c.setReadTimeout(req.getTimeout());
            for (Map.Entry<String, String> h : req.getHeaders().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + c.getResponseMessage());
            }
            // getContentLengthLong gives -1 when the length is unknown; max turns that into the 0
            // that Progress treats as unknown.
            long total = Math.max(0, c.getContentLengthLong());
            try (InputStream in = c.getInputStream(); OutputStream o = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    o.write(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        progress.update(done, total, false);
                    }
                }
                // The final call comes even for an empty body (done = 0), so a listener always
                // sees last = true exactly once on success.
                if (progress != null) {
                    progress.update(done, total, true);
                }
            }
        } finally {
            // Runs on success and on every error path, including the status exception above.
            c.disconnect();
        }
    }
}
