// Stand-in for PickerView's TimePickerView (not served here): a dialog built in code with a
// title bar (cancel, title, submit) over one wheel per shown field (year, month, day, hour,
// minute, second). Submit hands the picked date to the OnTimeSelectListener, then the picker
// closes; any close is told to the OnDismissListener. Builder setters and e() (show) keep the
// library's short names, the only ones the app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds the picker as a plain Dialog of NumberPicker wheels; the library by default attaches its
 * own wheel views to the activity's decor view at the bottom of the screen, and uses a dialog only
 * when asked to.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Dialog dialog;
    private final Calendar start;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private OnDismissListener dismissListener;

    private TimePickerView(Builder b) {
        builder = b;
        Context context = b.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(b.titleBgColor);
        Button cancel = button(b.cancelText, b.cancelColor);
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setTextColor(b.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleSize);
        title.setGravity(Gravity.CENTER);
        final Button submit = button(b.submitText, b.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setBackgroundColor(b.bgColor);
        start = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < b.type.length && b.type[i]) {
                NumberPicker wheel = new NumberPicker(context);
                int value = start.get(FIELDS[i]);
                wheel.setMinValue(i == 0 ? 1900 : i == 1 || i == 2 ? 1 : 0);
                // The day wheel always runs from 1 to 31 here, whatever the other wheels show,
                // whereas the library narrows its day wheel to the chosen month's length (28 to
                // 31, leap years included) as the year and month wheels turn.
                wheel.setMaxValue(i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59);
                wheel.setValue(i == 1 ? value + 1 : value);
                wheels[i] = wheel;
                wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheelRow);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(picked(), submit);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(TimePickerView.this);
                }
            }
        });
    }

    private Button button(String text, int color) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.buttonSize);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** The wheels' date; fields without a wheel keep the start date's value (day clipped to the month). */
    private Date picked() {
        Calendar c = (Calendar) start.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        // Here a day past the month's end becomes that month's last day instead: 31 with February
        // 2023 yields 28 February, a day the library's wheel could not have offered.
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    /** Shows the picker. */
    public void e() {
        dialog.show();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private boolean[] type = {true, true, true, true, true, true};
        private String title = "";
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private int titleColor = Color.BLACK;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int titleBgColor = Color.WHITE;
        private int bgColor = Color.WHITE;
        private int buttonSize = 15;
        private int titleSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The date the wheels start at (default: now). */
        public Builder a(Calendar date) {
            this.date = date;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Title text. */
        public Builder c(String title) {
            this.title = title;
            return this;
        }

        /** Submit button text. */
        public Builder a(String text) {
            submitText = text;
            return this;
        }

        /** Cancel button text. */
        public Builder b(String text) {
            cancelText = text;
            return this;
        }

        /** Title text colour. */
        public Builder e(int color) {
            titleColor = color;
            return this;
        }

        /** Submit button text colour. */
        public Builder a(int color) {
            submitColor = color;
            return this;
        }

        /** Cancel button text colour. */
        public Builder b(int color) {
            cancelColor = color;
            return this;
        }

        /** Title bar background colour. */
        public Builder d(int color) {
            titleBgColor = color;
            return this;
        }

        /** Wheels' background colour. */
        public Builder c(int color) {
            bgColor = color;
            return this;
        }

        /** Button text size, sp. */
        public Builder g(int sp) {
            buttonSize = sp;
            return this;
        }

        /** Title text size, sp. */
        public Builder f(int sp) {
            titleSize = sp;
            return this;
        }

        public TimePickerView a() {
            return new TimePickerView(this);
        }
    }
}
