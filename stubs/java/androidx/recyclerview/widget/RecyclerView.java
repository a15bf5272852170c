// Stand-in for AndroidX RecyclerView's RecyclerView, which can't be had.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

/** A scrolling list or grid of spanCount columns; setAdapter builds all items at once. */
public class RecyclerView extends ScrollView {
    private final BALayout content;
    private Adapter<?> adapter;
    private int spanCount = 1;

    public RecyclerView(Context context) {
        super(context);
        content = new BALayout(context);
        addView(content);
    }

    /**
     * setSpanCount and getColumnWidth have no counterpart on AndroidX RecyclerView, where columns
     * come from a GridLayoutManager. Here spanCount must be at least 1, or getColumnWidth divides
     * by zero.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getColumnWidth() {
        return (getWidth() > 0 ? getWidth() : getLayoutParams().width) / spanCount;
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        fill();
    }

    /** Items stand in rows of spanCount; a row is as high as its highest item (120dip when not set). */
    @SuppressWarnings("unchecked")
    void fill() {
        content.removeAllViews();
        Adapter<ViewHolder> a = (Adapter<ViewHolder>) adapter;
        int width = getColumnWidth();
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < a.getItemCount(); i++) {
            ViewHolder holder = a.onCreateViewHolder(this, a.getItemViewType(i));
            a.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            int height = lp != null && lp.height > 0 ? lp.height
                    : Math.round(120 * getResources().getDisplayMetrics().density);
            if (i % spanCount == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, height);
            content.addView(holder.itemView, new BALayout.LayoutParams(i % spanCount * width, top, width, height));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
