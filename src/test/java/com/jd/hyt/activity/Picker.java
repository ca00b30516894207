/*
 * Test helper that drives the date picker of the latest shown dialog. collect walks the dialog's
 * view tree depth first, parent before children, into a flat list. pick then sets the
 * NumberPickers in that order to year, month and day, presses the Button found last, and drains
 * the main looper so the chosen date reaches the screen.
 */
package com.jd.hyt.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A hand on the date picker that is on screen: turns its wheels to a day and presses its submit button. */
final class Picker {
    private Picker() {
    }

    static void pick(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int[] values = {year, month, day};
        int wheel = 0;
        Button submit = null;
        for (View v : views) {
            // Wheels are filled in tree order, so the dialog must hold its pickers ordered year,
            // month, day, and no more than three of them.
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(values[wheel++]);
            } else if (v instanceof Button) {
                // Each later Button replaces the earlier one, so the last Button in tree order is
                // the one pressed.
                submit = (Button) v;
            }
        }
        submit.performClick();
        // Idling delivers any work the submit button posts, so callers can check the screen
        // straight after pick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
