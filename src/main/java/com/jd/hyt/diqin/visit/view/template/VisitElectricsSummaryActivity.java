package com.jd.hyt.diqin.visit.view.template;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jd.hyt.R;
import com.jd.hyt.activity.SelectPhotoActivity;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.diqin.visit.adapter.PhotoAdapter;
import com.jd.hyt.diqin.visit.adapter.VisitShopProblemRecycleAdapter;
import com.jd.hyt.diqin.visit.commonview.MyGridView;
import com.jd.hyt.diqin.visit.entity.ImageBean;
import com.jd.hyt.diqin.visittask.bean.StoreProblem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Electrics visit summary: the store's problem rows (one empty row to start), which the problem
 * adapter adds and removes; a row's date is picked here, its empty photo slot picks a photo and a
 * local photo's delete button drops it. It reads no extras.
 */
public class VisitElectricsSummaryActivity extends BaseActivity implements VisitShopProblemRecycleAdapter.ProblemActionListener {
    private static final int CHOOSE_PHOTO = 0x0201;
    private List<StoreProblem> problems = new ArrayList<>();
    private VisitShopProblemRecycleAdapter problemAdapter;
    /** The photo list and grid whose empty slot was tapped, waiting for the chosen photo. */
    private ArrayList<ImageBean> pickingImages;
    private PhotoAdapter pickingAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_electrics_summary;
    }

    @Override
    protected void initView() {
        RecyclerView problemList = findViewById(R.id.rv_store_problem);
        problemList.setLayoutManager(new LinearLayoutManager(this));
        problemAdapter = new VisitShopProblemRecycleAdapter(this, this);
        problems.add(new StoreProblem());
        problemAdapter.setProblems(problems);
        problemList.setAdapter(problemAdapter);
    }

    @Override
    protected void initData() {
    }

    /** Adds a problem row; null adds an empty one. */
    public void addProblem(StoreProblem problem) {
        problems.add(problem == null ? new StoreProblem() : problem);
        problemAdapter.notifyDataSetChanged();
    }

    public void removeProblem(int position) {
        problems.remove(position);
        problemAdapter.notifyDataSetChanged();
    }

    /** Picks a day for the problem and shows it in the row's time field. */
    public void showDatePicker(final StoreProblem problem, final TextView timeView, FrameLayout calendarLine) {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                problem.setProblemTime(new SimpleDateFormat("yyyy-MM-dd").format(date));
                timeView.setText(problem.getProblemTime());
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).a().e();
    }

    /** A local photo's delete button takes it out of the grid. */
    @Override
    public void onPhotoItemClick(int position, ArrayList<ImageBean> images, PhotoAdapter adapter) {
        images.remove(position);
        adapter.notifyDataSetChanged();
    }

    /** The empty slot (null) picks a photo, which goes in before that slot. */
    @Override
    public void onPhotoGridBound(MyGridView gridView, ArrayList<ImageBean> images, PhotoAdapter adapter) {
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (images.get(position) == null) {
                pickingImages = images;
                pickingAdapter = adapter;
                SelectPhotoActivity.start(this, false, CHOOSE_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK && pickingImages != null) {
            pickingImages.add(pickingImages.size() - 1, new ImageBean(data.getStringExtra("path"), null, null));
            pickingAdapter.notifyDataSetChanged();
        }
    }
}
