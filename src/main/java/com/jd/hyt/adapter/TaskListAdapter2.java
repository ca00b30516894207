/*
 * Backs a ListView with a list it owns, appended to through addData and emptied by clear, each
 * followed by a full redraw. getView reuses the recycled row when one is offered and puts that
 * row's task id into it. The caller decides the page order by the order of its addData calls.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.TaskReportListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the task report (StatisticalTaskListActivity), one per task; a row shows its task id.
 * Pages are appended with addData; clear empties the list before a reload.
 */
public class TaskListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Rows are copied in with addAll, so the caller's list can change afterwards without affecting
     * these rows.
     */
    private List<TaskReportListBean.TaskReportRow> data = new ArrayList<>();

    public TaskListAdapter2(Context context) {
        this.context = context;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<TaskReportListBean.TaskReportRow> rows) {
        // A null page adds nothing, and the redraw that follows leaves the rows unchanged.
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The plain layout must have a TextView root for the cast. The task id is handed to setText as
     * returned, so it has to be something setText accepts as text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_plain, parent, false);
        }
        ((TextView) convertView).setText(data.get(position).getTaskId());
        return convertView;
    }
}
