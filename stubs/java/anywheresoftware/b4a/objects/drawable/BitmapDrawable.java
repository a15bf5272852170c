// Stand-in for the B4A core runtime's BitmapDrawable wrapper, which can't be had.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
    public void Initialize(Bitmap bitmap) {
        setObject(new android.graphics.drawable.BitmapDrawable(null, bitmap));
    }

    public Bitmap getBitmap() {
        return getObject().getBitmap();
    }
}
