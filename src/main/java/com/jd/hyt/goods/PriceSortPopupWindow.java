package com.jd.hyt.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.hyt.R;
import com.jd.hyt.goods.bean.FiltraBean;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;

/**
 * The goods list's "价格排序" drop-down: the default order or the price up or down. The choice
 * carries the sort field the list sends with its search: "default", "price_asc" or "price_desc".
 */
public class PriceSortPopupWindow extends PopupWindow {
    static final String[] SORT_FIELDS = {"default", "price_asc", "price_desc"};

    private final LinearLayout column;
    private GoodsFilterBean filter;

    public PriceSortPopupWindow(Activity activity, View anchor, GoodsListActivitysx.FilterSelectListener listener, int yOff,
                                GoodsFilterBean filter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.filter = filter;
        column = SortPopupWindow.options(this, activity, activity.getResources().getStringArray(R.array.goods_price_sorts),
                new SortPopupWindow.Choice() {
                    @Override
                    public FiltraBean at(int index) {
                        return new FiltraBean(index, SORT_FIELDS[index]);
                    }
                }, listener);
        setContentView(column);
        setOutsideTouchable(true);
    }

    /** The list's current filter, which it hands over each time before showing the popup. */
    public void updateFilter(GoodsFilterBean filter) {
        this.filter = filter;
    }

    /** Clears the marked choice (the list went back to its defaults). */
    public void reset() {
        for (int i = 0; i < column.getChildCount(); i++) {
            column.getChildAt(i).setSelected(false);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
