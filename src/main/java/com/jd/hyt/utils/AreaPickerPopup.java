/*
 * The popup does not copy the given list: it sets its entries' selection flags in place, so the
 * caller sees the mark on its own objects. A picked flag decides whether closing the popup means a
 * pick or a cancel: a tap sets it and show resets it. The adapter reads the same list the click
 * handler indexes.
 */
package com.jd.hyt.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.jd.hyt.R;
import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.fragment.MyStoreFragment;

import java.util.List;

/**
 * Drops a list of areas (one level: provinces, cities...) under the area tabs.
 * A tap marks that area alone (setSeclct), closes the list and reports it; closing the list any other
 * way reports onCleared.
 */
public class AreaPickerPopup extends PopupWindow {

    private final List<AddressAreaListBean.DataBean> areas;
    private final MyStoreFragment.AreaSelectListener listener;
    private boolean picked;

    public AreaPickerPopup(Activity activity, View anchor, List<AddressAreaListBean.DataBean> areas,
                           MyStoreFragment.AreaSelectListener listener) {
        // Width follows the anchor once it is laid out, so a 360 px tab row gives 360; before
        // layout that width is 0 and the list fills the parent instead.
        super(LayoutInflater.from(activity).inflate(R.layout.widget_area_popup, null),
                anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.areas = areas;
        this.listener = listener;
        setOutsideTouchable(true);
        // With outside touches on, a tap beside the list closes it, which reports onCleared.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.widget_surface)));

        ListView listView = (ListView) getContentView().findViewById(R.id.widget_area_list);
        listView.setAdapter(new AreaAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressAreaListBean.DataBean area = AreaPickerPopup.this.areas.get(position);
                for (AddressAreaListBean.DataBean each : AreaPickerPopup.this.areas) {
                    // Compared by identity, so every other entry is unmarked, even one equal to
                    // the tapped area.
                    each.setSeclct(each == area);
                }
                // Set before dismiss, which runs the dismiss listener at once; otherwise a pick
                // would also report onCleared.
                picked = true;
                dismiss();
                if (AreaPickerPopup.this.listener != null) {
                    AreaPickerPopup.this.listener.onAreaPicked(area);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!picked && AreaPickerPopup.this.listener != null) {
                    AreaPickerPopup.this.listener.onCleared();
                }
            }
        });
    }

    /** Shows the list just below the anchor. */
    public void show(View anchor) {
        // Reset on each showing, so a popup shown again after a pick still reports a later cancel.
        picked = false;
        showAsDropDown(anchor);
    }

    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows as empty, so getItem is never reached with it.
            return areas == null ? 0 : areas.size();
        }

        @Override
        public AddressAreaListBean.DataBean getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is; the item layout's root must be a TextView for
            // the cast to hold.
            TextView item = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_area_popup_item, parent, false));
            AddressAreaListBean.DataBean area = getItem(position);
            item.setText(area.getAreaName());
            return item;
        }
    }
}
