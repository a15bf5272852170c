/*
 * Persists objects by key in an SQLite table. _initialize opens or creates the database file and
 * its table. _put serializes a value with Java serialization and upserts it, and _get reads the
 * blob back and deserializes it. _initialize must run before any other call, because all of them
 * use _sql. Reads go through AppObjectInputStream, so classes are looked up with this class's
 * loader first.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * A persistent key-value store: an SQLite file with the table main(key, value), values kept as
 * Java-serialized bytes (strings, numbers, booleans, lists and Map.MyMap).
 */
public class keyvaluestore {
    public BA ba;
    public SQLiteDatabase _sql = null;

    public String _initialize(BA parentBA, String dir, String name) {
        ba = new BA(parentBA, this);
        _sql = SQLiteDatabase.openOrCreateDatabase(new java.io.File(dir, name).getPath(), null);
        // IF NOT EXISTS lets every launch run the same statement against an existing file.
        _sql.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
        return "";
    }

    /** Stores value under key, replacing an older one. A wrapper is stored as its object. */
    public String _put(String key, Object value) throws IOException {
        if (value instanceof AbsObjectWrapper) {
            // The inner object is what gets serialized; a value that is not Serializable makes
            // writeObject throw NotSerializableException.
            value = ((AbsObjectWrapper<?>) value).getObject();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        // key is the primary key, so INSERT OR REPLACE keeps one row per key; putting the same key
        // twice leaves only the second value.
        _sql.execSQL("INSERT OR REPLACE INTO main(key, value) VALUES(?, ?)", new Object[]{key, bytes.toByteArray()});
        return "";
    }

    /** The value stored under key, or null when there is none. */
    public Object _get(String key) throws IOException, ClassNotFoundException {
        byte[] data;
        try (Cursor c = _sql.rawQuery("SELECT value FROM main WHERE key = ?", new String[]{key})) {
            // No row means the key was never stored; a stored null still has a row and
            // deserializes to null, which _containskey can tell apart.
            if (!c.moveToFirst()) {
                return null;
            }
            data = c.getBlob(0);
        }
        try (ObjectInputStream in = new AppObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }

    public boolean _containskey(String key) {
        try (Cursor c = _sql.rawQuery("SELECT 1 FROM main WHERE key = ?", new String[]{key})) {
            return c.moveToFirst();
        }
    }

    /** Resolves the stored classes with the app's class loader (Map.MyMap is the app's). */
    private static class AppObjectInputStream extends ObjectInputStream {
        AppObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                // false loads the class without running its static initializers; a name this
                // loader does not know falls back to the default lookup.
                return Class.forName(desc.getName(), false, keyvaluestore.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
