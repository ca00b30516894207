/*
 * Shows an item list and rule text for an activity whose id arrives as a string extra. It extends
 * plain Activity, stretches its window to full size and finishes on a touch outside it. In
 * onCreate it asks IntegalActDetailPresenter once for the details, and the callback refills
 * prodList for the adapter and stores the rule text. The rule control opens
 * IntegralDescriptionActivity with that text, and two other controls close the page.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.hyt.R;
import com.jd.hyt.adapter.IntegralBuyDetailsAdapter;
import com.jd.hyt.bean.IntegalActDetailData;
import com.jd.hyt.presenter.IntegalActDetailPresenter;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;

public class IntegralBuyDetailsActivity extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private IntegralBuyDetailsAdapter adapter;
    private ArrayList<IntegalActDetailData.DataBean.ProdListBean> prodList = new ArrayList<>();
    private String mId;
    private IntegalActDetailPresenter presenter;
    /**
     * Null until the details arrive, so tapping the rule control earlier passes null on.
     */
    private String rule;

    private void initPresenter() {
        if (presenter == null) {
            presenter = new IntegalActDetailPresenter(this, new IntegalActDetailPresenter.IntegalActDetailView() {
                @Override
                public void showActDetail(IntegalActDetailData data) {
                    // The list is cleared first, and setData is called only for a non-empty
                    // result, so an empty reply leaves the list empty.
                    prodList.clear();
                    if(data.getData() != null && data.getData().getProdList() != null && data.getData().getProdList().size() != 0){
                        prodList.addAll(data.getData().getProdList());
                        adapter.setData(prodList);
                    }
                    if(data.getData() != null){
                        rule = data.getData().getRule();
                    }

                }

                @Override
                public void showError(String msg) {

                }
            });
        }
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, IntegralBuyDetailsActivity.class);
        intent.putExtra("mId",id);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.IntegralBuyDetailsActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_buy_details);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Android then finishes the activity when the user touches outside its window bounds.
        this.setFinishOnTouchOutside(true);
        mId = getIntent().getStringExtra("mId");

        recyclerView = (RecyclerView)findViewById(R.id.content_view);
        initPresenter();
        presenter.loadActDetail(mId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegralBuyDetailsAdapter(this,prodList);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.base_layout_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.use_sign_textview).setOnClickListener(this);
        findViewById(R.id.rule_tv_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.use_sign_textview:
                finish();
                break;
            case R.id.rule_tv_view:
                // Passes whatever rule text is held at the moment of the tap.
                IntegralDescriptionActivity.start(this,rule);
                break;
        }
    }
}
