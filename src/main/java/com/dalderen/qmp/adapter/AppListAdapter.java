/*
 * Binds a caller-owned list of AppInfo rows into RecyclerView items with icon, label and picked
 * state. Item taps go with their adapter position to the one listener, if one is set. The list is
 * kept by reference, not copied, so changes the caller makes to it show only after the adapter is
 * notified.
 */
package com.dalderen.qmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderen.qmp.R;
import com.dalderen.qmp.interfaces.RecyclerViewItemClickL;
import com.dalderen.qmp.model.bean.AppInfo;

import java.util.List;

/**
 * The app grid: each item shows an app's icon, label and whether it is picked.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it live, so its size and rows
     * must match what the adapter was last told.
     */
    private final List<AppInfo> list;
    private RecyclerViewItemClickL itemClickL;

    public AppListAdapter(Context context, List<AppInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setRecyclerViewItemClickL(RecyclerViewItemClickL itemClickL) {
        this.itemClickL = itemClickL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppInfo info = list.get(position);
        holder.icon.setImageDrawable(info.getIcon());
        holder.label.setText(info.getLabel());
        // The checkbox only mirrors isSelect; nothing here writes a tap back into the bean, so the
        // listener has to update the AppInfo and rebind for the change to stay.
        holder.select.setChecked(info.isSelect());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView label;
        final CheckBox select;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            label = itemView.findViewById(R.id.app_label);
            select = itemView.findViewById(R.id.app_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickL != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed or laid out, and it is handed on unchanged.
                itemClickL.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
