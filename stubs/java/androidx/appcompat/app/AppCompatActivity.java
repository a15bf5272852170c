// Stand-in for AndroidX AppCompat's AppCompatActivity, which can't be had.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, whereas AndroidX's AppCompatActivity extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
