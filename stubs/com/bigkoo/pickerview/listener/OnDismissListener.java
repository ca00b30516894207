// Stand-in for PickerView's OnDismissListener (not served here): told when a picker closes, by a
// pick or without one; o is the picker.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
