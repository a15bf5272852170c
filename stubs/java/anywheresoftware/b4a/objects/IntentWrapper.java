// Stand-in for the B4A core runtime's IntentWrapper, which can't be had.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

/** An Intent with B4A's members. */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** A new intent with the action; an empty uri sets no data. */
    public void Initialize(String action, String uri) {
        Intent intent = new Intent(action);
        if (uri != null && uri.length() > 0) {
            intent.setData(Uri.parse(uri));
        }
        setObject(intent);
    }

    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value instanceof AbsObjectWrapper) {
            value = ((AbsObjectWrapper<?>) value).getObject();
        }
        if (value == null || value instanceof String) {
            i.putExtra(name, (String) value);
        } else if (value instanceof CharSequence) {
            i.putExtra(name, (CharSequence) value);
        } else if (value instanceof Integer) {
            i.putExtra(name, (int) (Integer) value);
        } else if (value instanceof Long) {
            i.putExtra(name, (long) (Long) value);
        } else if (value instanceof Boolean) {
            i.putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof Double) {
            i.putExtra(name, (double) (Double) value);
        } else if (value instanceof Float) {
            i.putExtra(name, (float) (Float) value);
        } else if (value instanceof Parcelable) {
            i.putExtra(name, (Parcelable) value);
        } else if (value instanceof String[]) {
            i.putExtra(name, (String[]) value);
        } else if (value instanceof Serializable) {
            i.putExtra(name, (Serializable) value);
        } else {
            i.putExtra(name, String.valueOf(value));
        }
    }

    /** Sets the MIME type and keeps the data URI set before (Intent.setType alone would clear it). */
    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }

    /** Replaces this intent with a chooser that offers it. */
    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public int getFlags() {
        return getObject().getFlags();
    }

    public String getAction() {
        return getObject().getAction();
    }
}
