package com.jd.hyt.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.goods.bean.FiltraBean;

/**
 * The goods list's "默认" drop-down: the default (id 0, which resets the list's filters) or a
 * product source (1 self-sale, 4 pop sale, the ids the list turns into its sale filters). A tap
 * closes the popup and hands the choice to the listener.
 */
public class SortPopupWindow extends PopupWindow {
    static final int[] SOURCE_IDS = {0, 1, 4};

    /** yOff: where the list's sort bar ends; the popup drops down from the anchor itself. */
    public SortPopupWindow(Activity activity, View anchor, final GoodsListActivitysx.FilterSelectListener listener, int yOff) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(options(this, activity, activity.getResources().getStringArray(R.array.goods_sort_sources), new Choice() {
            @Override
            public FiltraBean at(int index) {
                return new FiltraBean(SOURCE_IDS[index], null);
            }
        }, listener));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    interface Choice {
        FiltraBean at(int index);
    }

    /** A column of the labels; a tap dismisses the popup and reports the label's choice. */
    static LinearLayout options(final PopupWindow popup, Activity activity, String[] labels, final Choice choice,
                                final GoodsListActivitysx.FilterSelectListener listener) {
        final LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundResource(R.color.white);
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView option = new TextView(activity);
            option.setText(labels[i]);
            option.setPadding(40, 24, 40, 24);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < column.getChildCount(); j++) {
                        column.getChildAt(j).setSelected(j == index);
                    }
                    popup.dismiss();
                    listener.onFilterSelected(choice.at(index));
                }
            });
            column.addView(option);
        }
        return column;
    }
}
