// Stand-in for the B4A ads library's AdViewWrapper, which can't be had.
package anywheresoftware.b4a.admobwrapper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Ads are plain placeholders here: nothing is fetched. */
public class AdViewWrapper extends ViewWrapper<TextView> {
    public static final Object SIZE_BANNER = "BANNER";

    /**
     * Here adUnitId and size are ignored and LoadAd fetches nothing; the real AdMob wrapper loads
     * an ad of that size for that unit.
     */
    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        innerInitialize(ba, eventName, ad(ba.context));
    }

    public void LoadAd() {
    }

    private static TextView ad(Context context) {
        TextView t = new TextView(context);
        t.setText("Ad");
        t.setGravity(Gravity.CENTER);
        t.setBackgroundColor(0xFF9E9E9E);
        t.setTextColor(0xFF000000);
        return t;
    }

    /** LoadAd is answered by event_receivead on the next turn; Show's placeholder raises event_adclosed when closed. */
    public static class InterstitialAdWrapper {
        private BA ba;
        private String eventName;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            this.eventName = eventName;
        }

        /**
         * This load always succeeds, unlike a real interstitial load, which can fail.
         */
        public void LoadAd() {
            BA.handler.post(() -> {
                ready = true;
                ba.raiseEvent(this, eventName + "_receivead");
            });
        }

        public boolean getReady() {
            return ready;
        }

        public void Show() {
            ready = false;
            Dialog dialog = new Dialog(ba.currentActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout box = new LinearLayout(dialog.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.addView(ad(dialog.getContext()), new LinearLayout.LayoutParams(-1, 0, 1));
            Button close = new Button(dialog.getContext());
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            box.addView(close);
            dialog.setContentView(box);
            dialog.setOnDismissListener(d -> ba.raiseEvent(this, eventName + "_adclosed"));
            dialog.show();
        }
    }
}
