/*
 * Extends httpjob so its requests go to httputils2servicedownloading. It stores the counts that
 * service posts to _progress, then calls the target's JobProgress sub with this job.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import anywheresoftware.b4a.keywords.Common;

/**
 * An httpjob for downloads: run by httputils2servicedownloading, it keeps the bytes done and the
 * total, and tells its target module's sub JobProgress(job) as they grow (on the main looper).
 */
public class httpjobdownloading extends httpjob {
    public long _current = 0;
    /** The total size, 0 when the server did not tell it. */
    public long _total = 0;

    @Override
    protected Class<?> service() {
        return httputils2servicedownloading.class;
    }

    /** Called on the main looper while the body comes. */
    public String _progress(long current, long total) {
        _current = current;
        _total = total;
        // The target reads _current and _total from the job it is handed.
        Common.CallSubNew2(ba, _target, "JobProgress", this);
        return "";
    }
}
