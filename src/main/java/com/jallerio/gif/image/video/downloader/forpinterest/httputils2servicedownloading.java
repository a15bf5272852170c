/*
 * Entry point for download jobs. _submitjob passes the job to httputils2service.submit with a
 * Progress callback that throttles updates and posts them to the main looper. There job._progress
 * stores the counts and notifies the target.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/** Runs httpjobdownloading jobs as httputils2service does, reporting progress (at most every 100 ms, and at the end). */
public class httputils2servicedownloading extends Service {
    public static BA processBA;
    /** Real time (nanoTime), not the looper's clock: the download thread runs on its own. */
    private static final long PROGRESS_INTERVAL_NS = 100_000_000L;

    public static Class<?> getObject() {
        return httputils2servicedownloading.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jallerio.gif.image.video.downloader.forpinterest",
                    "com.jallerio.gif.image.video.downloader.forpinterest.httputils2servicedownloading");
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

    public static String _submitjob(httpjobdownloading job) {
        // Starting one interval in the past lets the first chunk post at once; the one-element
        // array is there because the lambda can only capture final variables yet must update the
        // time.
        long[] lastPost = {System.nanoTime() - PROGRESS_INTERVAL_NS};
        httputils2service.submit(job, (done, total, last) -> {
            long now = System.nanoTime();
            // With chunks arriving every 10 ms, about every tenth one posts; the last update
            // always posts, so the final count is never skipped by the throttle.
            if (last || now - lastPost[0] >= PROGRESS_INTERVAL_NS) {
                lastPost[0] = now;
                BA.handler.post(() -> job._progress(done, total));
            }
        });
        return "";
    }
}
