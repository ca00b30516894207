/*
 * Backs a ListView with a list it owns. That list grows only through addData and empties only
 * through clear, and both redraw at once. Each row is the plain layout, inflated once and then
 * reused, with nothing written into it, so only the number of rows follows the data.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.hyt.R;
import com.jd.hyt.bean.ShopDetailReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one shop's report (StatisticalShopDetailActivity); the row bean holds no fields to show.
 * Pages are appended with addData; clear empties the list before a reload.
 */
public class ShopDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned here: callers' rows are copied in with addAll, so later edits to their lists do not
     * reach the adapter.
     */
    private List<ShopDetailReportBean.ShopDetailRow> data = new ArrayList<>();

    public ShopDetailAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ShopDetailReportBean.ShopDetailRow> rows) {
        if (rows != null) {
            data.addAll(rows);
        }
        // Redraws even for a null page, which then changes nothing.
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
        // The id is only the position, so ids do not stay with a row across clear and reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_plain, parent, false);
        }
        return convertView;
    }
}
