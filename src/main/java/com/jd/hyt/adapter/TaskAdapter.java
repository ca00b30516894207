/*
 * Shows a fixed four rows of the task layout with an empty bind step. Each row's icon and time
 * views display only what the layout itself defines.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    private Context context;

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);


    }

    public TaskViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's Context, so no Context needs to be supplied to the adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_adapter_layout_item, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TaskViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant unrelated to any data. Rows 0 to 3 all pass through the empty
        // bindItem.
        return 4;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView timeView;

        public TaskViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.icon_view);
            timeView = (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
