/*
 * Creates the process-wide objects once, when the service is created. These are the runtime
 * permissions object, the keyvaluestore in the internal datastore file, the fileprovider, and the
 * list of saved downloads loaded from that store. Other modules read them through the static
 * fields, so they exist only after onCreate has run.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/** The starter service: runs before main's first layout and holds the process-wide objects. */
public class starter extends Service {
    public static BA processBA;
    public static RuntimePermissions _rp = null;
    public static keyvaluestore _keystore = null;
    public static fileprovider _provider = null;
    /** The saved downloads: Map.MyMap entries (filename, title, url, date, type). */
    public static List _listtaive = null;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // processBA is static, so a recreated service keeps the BA it made first.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jallerio.gif.image.video.downloader.forpinterest",
                    "com.jallerio.gif.image.video.downloader.forpinterest.starter");
        }
        try {
            _service_create();
        } catch (Exception e) {
            // Checked exceptions from the store are rethrown unchecked, because onCreate cannot
            // declare them; a failure here aborts the service's creation.
            throw new RuntimeException(e);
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

    /**
     * The globals are created by onCreate (_service_create), which runs before main's
     * initializeProcessGlobals calls this; so this sets nothing, to keep them.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _service_create() throws Exception {
        _rp = new RuntimePermissions();
        _keystore = new keyvaluestore();
        _keystore._initialize(processBA, File.getDirInternal(), "datastore");
        _provider = new fileprovider();
        _provider._initialize(processBA);
        List list = new List();
        // A first launch has no listtaive entry and starts with an empty list. Otherwise the
        // stored list object becomes the backing object, and changes made through _listtaive act
        // on that object.
        if (_keystore._containskey("listtaive")) {
            @SuppressWarnings("unchecked")
            java.util.List<Object> stored = (java.util.List<Object>) _keystore._get("listtaive");
            list.setObject(stored);
        } else {
            list.Initialize();
        }
        _listtaive = list;
        return "";
    }
}
