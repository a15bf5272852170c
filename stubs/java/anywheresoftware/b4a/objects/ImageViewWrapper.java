// Stand-in for the B4A core runtime's ImageViewWrapper, which can't be had.
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
