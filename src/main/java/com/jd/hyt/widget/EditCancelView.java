package com.jd.hyt.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.hyt.R;

/**
 * A search box: an edit field with a clear button that shows while there is text. Text changes,
 * the clear button and the keyboard's search action are reported to the listeners set.
 */
public class EditCancelView extends LinearLayout {

    private EditText editText;
    private ImageView cancelView;
    private Activity activity;
    private EditCancelListener editCancelListener;
    private SearchListener searchListener;

    /**
     * Events of the box. Only onTextChanged must be handled; onCancel follows a tap on the clear
     * button (after the text has been emptied), onSubmit the keyboard's search action.
     */
    public interface EditCancelListener {
        void onTextChanged(String text);

        default void afterTextChanged(String text) {
        }

        default void onCancel() {
        }

        default void onSubmit(String text) {
        }
    }

    /** Told the trimmed text when the keyboard's search action is pressed. */
    public interface SearchListener {
        void onSearch(String text);
    }

    public EditCancelView(Context context) {
        this(context, null);
    }

    public EditCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_edit_cancel_view, this, true);
        editText = (EditText) findViewById(R.id.widgets_search_et);
        cancelView = (ImageView) findViewById(R.id.widgets_cancel_iv);
        cancelView.setVisibility(View.GONE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cancelView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (editCancelListener != null) {
                    editCancelListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editCancelListener != null) {
                    editCancelListener.afterTextChanged(s.toString());
                }
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                if (editCancelListener != null) {
                    editCancelListener.onCancel();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                    return false;
                }
                String text = editText.getText().toString().trim();
                hideSoftInput();
                if (editCancelListener != null) {
                    editCancelListener.onSubmit(text);
                }
                if (searchListener != null) {
                    searchListener.onSearch(text);
                }
                return true;
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /** Background of the whole box, e.g. a rounded rectangle. */
    public void setBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public void setEditHintText(String hint) {
        editText.setHint(hint);
    }

    /** Puts the text in the box, with the cursor after it. */
    public void setContent(String content) {
        editText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            editText.setSelection(editText.getText().length());
        }
    }

    public void setEditCancelCallBack(EditCancelListener listener) {
        this.editCancelListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /** The activity whose keyboard hideSoftInput closes. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focused = activity != null ? activity.getCurrentFocus() : null;
        imm.hideSoftInputFromWindow(focused != null ? focused.getWindowToken() : editText.getWindowToken(), 0);
    }

    /** A box that is not focusable can't be typed into; its field then passes taps on. */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (editText != null) {
            editText.setFocusable(focusable);
            editText.setFocusableInTouchMode(focusable);
        }
    }

    /** A tap anywhere on the box, the field included, reaches the listener. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        if (editText != null) {
            editText.setOnClickListener(listener);
        }
    }
}
