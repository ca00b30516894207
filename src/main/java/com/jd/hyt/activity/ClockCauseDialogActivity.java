/*
 * Builds its single-choice list in code, with no layout, from the cause list in the intent. It
 * answers with a freshly built copy of that list rather than the received objects. A remark cause
 * answers only after the dialog's OK is pressed. Backing out of that dialog answers nothing and
 * leaves the list open.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jd.hyt.bean.CauseDataBaen;

import java.util.ArrayList;

/**
 * Picks why a clock-in comes too soon after the last one: the causes handed in, the one marked
 * select checked. Tapping a cause answers REQUEST_CODE with the list under "data", the tapped cause
 * alone selected; the cause flagged remark first asks for a text, which becomes its cause.
 */
public class ClockCauseDialogActivity extends Activity {
    public static final int REQUEST_CODE = 1001;

    private ArrayList<CauseDataBaen> causes;

    public static void start(Activity activity, ArrayList<CauseDataBaen> causes) {
        Intent intent = new Intent(activity, ClockCauseDialogActivity.class);
        intent.putExtra("data", causes);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so the screen shows no rows instead of failing on
        // a null list.
        causes = (ArrayList<CauseDataBaen>) getIntent().getSerializableExtra("data");
        if (causes == null) {
            causes = new ArrayList<>();
        }
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayList<String> titles = new ArrayList<>();
        for (CauseDataBaen cause : causes) {
            titles.add(cause.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        for (int i = 0; i < causes.size(); i++) {
            // In single-choice mode, checking a row unchecks the one before it. If several causes
            // arrive with select set, the last of them shows checked.
            listView.setItemChecked(i, causes.get(i).isSelect());
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!causes.get(position).isRemark()) {
                answer(position, null);
                return;
            }
            // The text is read only when OK is pressed. An empty entry still answers, with an
            // empty cause.
            EditText input = new EditText(this);
            new AlertDialog.Builder(this).setTitle(causes.get(position).getTitle()).setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> answer(position, input.getText().toString()))
                    .show();
        });
        setContentView(listView);
    }

    private void answer(int position, String typed) {
        ArrayList<CauseDataBaen> picked = new ArrayList<>();
        for (int i = 0; i < causes.size(); i++) {
            CauseDataBaen cause = causes.get(i);
            // Each cause is copied with only index position selected and its remark flag kept, so
            // the caller can replace its whole list.
            picked.add(new CauseDataBaen(cause.getTitle(), i == position, cause.isRemark()));
        }
        // Only the tapped copy gets setCause, and it gets null for a plain cause. For example,
        // tapping row 2 and typing "late bus" returns row 2 selected with cause "late bus".
        picked.get(position).setCause(typed);
        Intent data = new Intent();
        data.putExtra("data", picked);
        // The result uses the same "data" key that start used for the input, so the caller reads
        // both with one key.
        setResult(RESULT_OK, data);
        finish();
    }
}
