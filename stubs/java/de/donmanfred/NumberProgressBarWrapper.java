// Stand-in for the NumberProgressBar library's B4A wrapper, which can't be had.
package de.donmanfred;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import anywheresoftware.b4a.objects.ViewWrapper;

/** A bar bound from a layout; text sizes are in dip. */
public class NumberProgressBarWrapper extends ViewWrapper<NumberProgressBarWrapper.Bar> {
    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setProgressTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setProgressTextColor(int color) {
        getObject().paint.setColor(color);
        getObject().invalidate();
    }

    public void setProgressTextVisibility(boolean visible) {
        getObject().textVisible = visible;
        getObject().invalidate();
    }

    public void setProgress(int progress) {
        getObject().progress = progress;
        getObject().invalidate();
    }

    public int getProgress() {
        return getObject().progress;
    }

    /** A grey bar filled green up to the progress, with "N%" in the middle. */
    public static class Bar extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int progress;
        boolean textVisible = true;

        public Bar(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(0xFFFFFFFF);
            paint.setTextAlign(Paint.Align.CENTER);
            setTextSize(14);
        }

        void setTextSize(float size) {
            paint.setTextSize(size * getResources().getDisplayMetrics().density);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFF555555);
            canvas.save();
            // The fill is measured against a fixed maximum of 100, and any progress above 100
            // fills the whole bar. NumberProgressBar has a maximum that can be set.
            canvas.clipRect(0, 0, Math.min(progress, 100) * getWidth() / 100, getHeight());
            canvas.drawColor(0xFF2E7D32);
            canvas.restore();
            if (textVisible) {
                // The percentage is centred in the bar. NumberProgressBar draws it just after the
                // filled part, so it moves along with the progress.
                canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2,
                        paint);
            }
        }
    }
}
