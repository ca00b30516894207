/*
 * Drives a RecyclerView from a list it holds by reference and never replaces. Every row is the
 * plain layout wrapped in an anonymous ViewHolder. The row count tracks the list's size, and
 * changes to the list show only after its owner calls a notify method.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.hyt.R;
import com.jd.hyt.bean.TaskInfoBean;

import java.util.List;

/**
 * The task list's rows: one row for each task in the list it was handed (TaskInfoBean holds no
 * fields to show).
 */
public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TaskInfoBean> taskList;

    public TaskListAdapter(Context context, List<TaskInfoBean> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_plain, parent, false);
        // RecyclerView.ViewHolder is abstract, so this empty anonymous subclass is what allows a
        // holder to be created here without a named class.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return taskList == null ? 0 : taskList.size();
    }
}
