/*
 * Backs a ListView with a list it owns, growing through addData and emptied by clear, each
 * followed by a full redraw. getView reuses the recycled row when the ListView offers one and
 * writes that row's shop id into it. This keeps one TextView per visible row however long the list
 * gets.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.ShopReportListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shop report (StatisticalShopListActivity), one per shop; a row shows its shop id.
 * Pages are appended with addData; clear empties the list before a reload.
 */
public class ShopListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Filled only by copying, through addAll, so the caller's list can change later without
     * affecting these rows.
     */
    private List<ShopReportListBean.ShopTaskReportBean.RowsBean> data = new ArrayList<>();

    public ShopListAdapter2(Context context) {
        this.context = context;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ShopReportListBean.ShopTaskReportBean.RowsBean> rows) {
        // A null page is skipped but still triggers a redraw, which leaves the rows as they were.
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
     * The plain layout's root is cast to TextView, so that layout must be a TextView. The id goes
     * through String.valueOf so setText always gets text, never an int it would read as a string
     * resource id.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the old row is overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_plain, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(data.get(position).getShopId()));
        return convertView;
    }
}
