/*
 * Describes one GET request and holds its outcome. _download builds the request and queues
 * SubmitJob on the module returned by service(). That module runs the request, fills _success,
 * _errormessage and _bodyfile, and calls _complete on the main looper. _complete then queues
 * JobDone(this) to _target. The body readers give real data only after that point and fall back to
 * empty text or an empty stream otherwise.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * An HTTP job (B4A's HttpJob class): _download sends a GET through httputils2service on the next
 * turn; when it ends, jobdone(job) reaches the target module with the job as sender.
 */
public class httpjob {
    public BA ba;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    /** The module (class) or class instance that receives JobDone. */
    public Object _target = null;
    public Object _tag = null;
    public OkHttpClientWrapper.OkHttpRequest _req = null;
    /** The cache file that holds the response body once the job succeeded; null before. */
    public java.io.File _bodyfile = null;

    public String _initialize(BA parentBA, String name, Object target) {
        ba = new BA(parentBA, this);
        _jobname = name;
        _target = target;
        return "";
    }

    /** Queues a GET of link; the request is sent on the next turn, so _getrequest() may still be changed. */
    public String _download(String link) {
        _req = new OkHttpClientWrapper.OkHttpRequest();
        _req.InitializeGet(link);
        // Because the submit is delayed, headers or a timeout set on _getrequest() right after
        // this call still reach the request.
        Common.CallSubDelayed2(ba, service(), "SubmitJob", this);
        return "";
    }

    /** The service module that runs this kind of job. */
    protected Class<?> service() {
        return httputils2service.class;
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() {
        return _req;
    }

    /** The body as UTF-8 text. */
    public String _getstring() throws IOException {
        // An unfinished, failed or released job reads as an empty string rather than an error.
        if (_bodyfile == null || !_bodyfile.exists()) {
            return "";
        }
        return new String(Files.readAllBytes(_bodyfile.toPath()), "UTF-8");
    }

    /** The body as a stream; an empty stream when nothing came. */
    public File.InputStreamWrapper _getinputstream() throws IOException {
        File.InputStreamWrapper in = new File.InputStreamWrapper();
        if (_bodyfile != null && _bodyfile.exists()) {
            in.setObject(new FileInputStream(_bodyfile));
        } else {
            in.setObject(new ByteArrayInputStream(new byte[0]));
        }
        return in;
    }

    /** Deletes the body's cache file. */
    public String _release() {
        if (_bodyfile != null) {
            // The field keeps pointing at the deleted file, so later reads see exists() false and
            // return empty results.
            _bodyfile.delete();
        }
        return "";
    }

    /** Called by the service (on the main looper) when the request ended: JobDone(this) goes to the target. */
    public String _complete(int id) {
        Common.CallSubDelayed2(ba, _target, "JobDone", this);
        return "";
    }
}
