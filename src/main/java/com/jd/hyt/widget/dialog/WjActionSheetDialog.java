/*
 * A bottom sheet with one action row and one cancel row. onCreate fixes the window to the bottom
 * at full width, fills the three texts and gives each row its own ClickIndex. Every tap closes the
 * sheet first and only then reports that row's index to the listener, if there is one.
 */
package com.jd.hyt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jd.hyt.R;

/**
 * A sheet at the bottom of the screen: an optional title, one action and a cancel button. A tap
 * closes the sheet and reports index 0 for the action, 1 for cancel.
 */
public class WjActionSheetDialog extends Dialog {

    public static final int INDEX_ITEM = 0;
    public static final int INDEX_CANCEL = 1;

    private final String title;
    private final String item;
    private final String cancel;
    private final ActionSheetListener listener;

    public interface ActionSheetListener {
        void onItemClick(int index);
    }

    public WjActionSheetDialog(Context context, String title, String item, String cancel,
                               ActionSheetListener listener) {
        super(context, R.style.WidgetDialog);
        this.title = title;
        this.item = item;
        this.cancel = cancel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_action_sheet_dialog);
        // getWindow can be null; the placement is then skipped and the sheet keeps the theme's own
        // position and size.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView titleView = (TextView) findViewById(R.id.widget_sheet_title);
        TextView itemView = (TextView) findViewById(R.id.widget_sheet_item);
        TextView cancelView = (TextView) findViewById(R.id.widget_sheet_cancel);
        titleView.setText(title);
        // A null or empty title hides its row. The item and cancel rows are always shown, even
        // with empty text.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        itemView.setText(item);
        cancelView.setText(cancel);
        itemView.setOnClickListener(new ClickIndex(INDEX_ITEM));
        cancelView.setOnClickListener(new ClickIndex(INDEX_CANCEL));
    }

    /**
     * One click class serves both rows. The index is fixed at construction, so the item row
     * reports 0 (INDEX_ITEM) and the cancel row reports 1 (INDEX_CANCEL).
     */
    private class ClickIndex implements View.OnClickListener {
        private final int index;

        ClickIndex(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The sheet is dismissed before the callback runs, so anything the listener opens
            // comes after the sheet has closed. A null listener just closes the sheet.
            dismiss();
            if (listener != null) {
                listener.onItemClick(index);
            }
        }
    }
}
