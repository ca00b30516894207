package com.jd.hyt.diqin.visit.view.template;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.diqin.visittask.bean.StoreProblem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Electrics visit summary. Plain: no file opens it or hands it anything. It keeps the problem rows
 * the problem adapter adds and removes, and lets a row's date be picked.
 */
public class VisitElectricsSummaryActivity extends BaseActivity {
    private List<StoreProblem> problems = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /** Adds a problem row; null adds an empty one. */
    public void addProblem(StoreProblem problem) {
        problems.add(problem == null ? new StoreProblem() : problem);
    }

    public void removeProblem(int position) {
        problems.remove(position);
    }

    /** Picks a day and shows it in the row's time field (StoreProblem has no time setter). */
    public void showDatePicker(StoreProblem problem, final TextView timeView, FrameLayout calendarLine) {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).a().e();
    }
}
