/*
 * Starts downloads for other modules and routes their events back. _startdownload makes an
 * httpjobdownloading whose target is this service class and keeps the request's _downloaddata in
 * the job's tag. The job then calls _jobprogress and _jobdone here, and both read that tag to find
 * dd.Target and dd.EventName and forward the counts or the finished job. Progress is raised right
 * away on the target's BA, while completion is queued with CallSubDelayed2. The lifecycle methods
 * only create the shared processBA once.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Downloads a url for a module: raises <EventName>_progress(current, total) while it runs and
 * <EventName>_complete(job) at the end, to the module dd.Target, on the main looper.
 */
public class downloadservice extends Service {
    public static BA processBA;

    /** What to download and whom to tell. */
    public static class _downloaddata {
        public boolean IsInitialized = false;
        public String url = "";
        /** A module class (e.g. main.class) or a class instance. */
        public Object Target = null;
        public String EventName = "";

        public void Initialize() {
            IsInitialized = true;
            url = "";
            Target = null;
            EventName = "";
        }
    }

    public static Class<?> getObject() {
        return downloadservice.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jallerio.gif.image.video.downloader.forpinterest",
                    "com.jallerio.gif.image.video.downloader.forpinterest.downloadservice");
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

    public static String _startdownload(_downloaddata dd) {
        httpjobdownloading job = new httpjobdownloading();
        // The job name stays empty; the target downloadservice.class is what routes the job's
        // JobProgress and JobDone calls back to the two subs below.
        job._initialize(processBA, "", downloadservice.class);
        job._tag = dd;
        job._download(dd.url);
        return "";
    }

    /** Raised by the job on the main looper as bytes come. */
    public static String _jobprogress(httpjobdownloading job) {
        _downloaddata dd = (_downloaddata) job._tag;
        BA target = Common.targetBA(dd.Target);
        if (target != null) {
            // When no BA is found for the target, the progress update is dropped without an error.
            target.raiseEvent(null, dd.EventName + "_progress", job._current, job._total);
        }
        return "";
    }

    public static String _jobdone(httpjobdownloading job) {
        _downloaddata dd = (_downloaddata) job._tag;
        Common.CallSubDelayed2(processBA, dd.Target, dd.EventName + "_complete", job);
        return "";
    }
}
