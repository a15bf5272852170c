// Stand-in for the Amir RecyclerView library's Amir_RVAdapter, which can't be had.
package com.aghajari.rv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

/** Count, items and binding come from the subs event_getitemcount, _oncreateviewholder, _onbindviewholder. */
public class Amir_RVAdapter extends AbsObjectWrapper<RecyclerView.Adapter<RecyclerView.ViewHolder>> {
    public void Initialize(BA ba, String eventName, int viewType) {
        setObject(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                Object count = ba.raiseEvent(null, eventName + "_getitemcount");
                return count == null ? 0 : ((Number) count).intValue();
            }

            @Override
            public int getItemViewType(int position) {
                return viewType;
            }

            /** The item panel has the column width and 120dip before the sub runs; the sub may change its height. */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                PanelWrapper item = panel(new BALayout(parent.getContext()));
                item.SetLayoutAnimated(0, 0, 0, ((RecyclerView) parent).getColumnWidth(), Common.DipToCurrent(120));
                ba.raiseEvent(null, eventName + "_oncreateviewholder", item, type);
                return new RecyclerView.ViewHolder(item.getObject()) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ba.raiseEvent(null, eventName + "_onbindviewholder", panel((ViewGroup) holder.itemView), position);
            }
        });
    }

    private static PanelWrapper panel(ViewGroup view) {
        PanelWrapper p = new PanelWrapper();
        p.setObject(view);
        return p;
    }
}
