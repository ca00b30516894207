/*
 * Backs a ListView-style menu with one text row per UserRoleMenuModel entry, showing its name.
 * setData copies the given entries into a list the adapter owns, so later changes to the caller's
 * list do not reach it; null leaves the menu empty.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.UserRoleMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The report menu's rows (StatisticalReportActivity): setData replaces them; a row shows the
 * menu's name.
 */
public class ReportMenuAdapter extends BaseAdapter {
    private Context context;
    private List<UserRoleMenuModel.DataBean> data = new ArrayList<>();

    public ReportMenuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserRoleMenuModel.DataBean> list) {
        // Clearing first makes each call a replacement rather than an append; for example, calls
        // with 3 and then 2 entries leave 2 rows.
        data.clear();
        if (list != null) {
            data.addAll(list);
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
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_plain, parent, false);
        }
        ((TextView) convertView).setText(data.get(position).getName());
        return convertView;
    }
}
