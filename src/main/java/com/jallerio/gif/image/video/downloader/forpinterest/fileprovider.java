/*
 * Lets other apps read files from one internal folder. _initialize creates the shared folder, and
 * the two getters turn a file name in it into a content URI whose authority is the package name
 * plus .provider. _initialize must run first, because both getters resolve against _sharedfolder
 * and the context of its BA.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;

/** Shares files with other apps: files copied to _sharedfolder get content URIs of the app's FileProvider. */
public class fileprovider {
    public BA ba;
    /** Files here are served by the provider declared at <package>.provider. */
    public String _sharedfolder = "";

    public String _initialize(BA parentBA) {
        ba = new BA(parentBA, this);
        _sharedfolder = File.Combine(File.getDirInternal(), "shared");
        // mkdirs returns false when the folder already exists, so calling _initialize again leaves
        // it as it is.
        new java.io.File(_sharedfolder).mkdirs();
        return "";
    }

    /** The content URI (android.net.Uri) of the file name in the shared folder. */
    public Object _getfileuri(String name) {
        return FileProvider.getUriForFile(ba.context, ba.context.getPackageName() + ".provider",
                new java.io.File(_sharedfolder, name));
    }

    /** Sets the file's URI as the intent's data and lets the receiver read it. */
    public String _setfileuriasintentdata(IntentWrapper intent, String name) {
        intent.getObject().setData((Uri) _getfileuri(name));
        intent.getObject().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return "";
    }
}
