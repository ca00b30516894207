/*
 * Shows an event's rules screen: a title and body taken from the first introduce entry, plus two
 * non-scrolling lists fed by one shared adapter type, one for copy writings and one for tips. A
 * caller either passes a RulesContentDataBean through start(), which initData renders directly, or
 * passes none, in which case RulesPresenter fetches the rules and the showRules callback fills the
 * same views. initView must run before initData, because both paths write into the adapters and
 * lists it creates.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.EventRulesAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.RulesContentDataBean;
import com.jd.hyt.presenter.RulesPresenter;

import java.util.ArrayList;

public class EventRulesActivity extends BaseActivity {
    private RecyclerView copyRecyclerView;
    private TextView titleView, contentView;
    private RecyclerView tipsRecyclerView;
    /**
     * The same list instances are handed to the adapters in initView and passed again to setData
     * after items are appended, so both lists and adapters hold the same data.
     */
    private ArrayList<Object> copyWritings = new ArrayList<>();
    private ArrayList<Object> tips = new ArrayList<>();
    private EventRulesAdapter copyAdapter, tipsAdapter;
    private RulesPresenter presenter;
    private RulesContentDataBean rulesData;


    /**
     * Only builds the presenter and its callbacks; the request is started separately by
     * presenter.loadRules() in initData, so that call must come after this one.
     */
    private void loadRules() {
        if (presenter == null) {
            presenter = new RulesPresenter(this, new RulesPresenter.RulesView() {
                @Override
                public void showRules(RulesContentDataBean data) {
                    // Only the first introduce entry is shown; a null data, a null list or an
                    // empty list leaves the title and body as they are.
                    if (data.getData() != null && data.getData().getIntroduce() != null && data.getData().getIntroduce().size() != 0) {
                        RulesContentDataBean.DataBean.IntroduceBean introduce = data.getData().getIntroduce().get(0);
                        titleView.setText(introduce.getTitle());
                        contentView.setText((introduce.getContent()));
                    }

                    if (data.getData() != null && data.getData().getCopyWritings() != null) {
                        copyWritings.addAll(data.getData().getCopyWritings());
                    }
                    // setData runs even when nothing was appended, so the adapter is refreshed
                    // with whatever the list currently holds.
                    copyAdapter.setData(copyWritings);

                    if (data.getData() != null && data.getData().getTips() != null) {
                        tips.addAll(data.getData().getTips());
                    }
                    tipsAdapter.setData(tips);

                }

                @Override
                public void showError(String error) {

                }
            });
        }
    }

    public static void start(Activity context, RulesContentDataBean eventBean) {
        Intent intent = new Intent(context, EventRulesActivity.class);
        intent.putExtra("inviteContentDataBean", eventBean);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_event_rules;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        rulesData = (RulesContentDataBean) getIntent().getSerializableExtra("inviteContentDataBean");
        contentView = findViewById(R.id.content_views);
        titleView = findViewById(R.id.title_view);
        copyRecyclerView = findViewById(R.id.recycle_view);
        tipsRecyclerView = findViewById(R.id.recycle_view2);
        // Both layout managers refuse vertical scrolling, so the two lists do not scroll on their
        // own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        copyRecyclerView.setLayoutManager(linearLayoutManager);
        tipsRecyclerView.setLayoutManager(linearLayoutManager2);
        copyAdapter = new EventRulesAdapter(this, copyWritings);
        tipsAdapter = new EventRulesAdapter(this, tips);
        copyRecyclerView.setAdapter(copyAdapter);
        tipsRecyclerView.setAdapter(tipsAdapter);

    }

    @Override
    protected void initData() {
        // Data passed through the intent is rendered at once with no request; only its absence
        // triggers a fetch.
        if (rulesData != null) {
            if (rulesData.getData() != null && rulesData.getData().getIntroduce() != null && rulesData.getData().getIntroduce().size() != 0) {
                RulesContentDataBean.DataBean.IntroduceBean introduce = rulesData.getData().getIntroduce().get(0);
                titleView.setText(introduce.getTitle());
                contentView.setText((introduce.getContent()));
            }

            copyWritings.addAll(rulesData.getData().getCopyWritings());
            copyAdapter.setData(copyWritings);

            tips.addAll(rulesData.getData().getTips());
            tipsAdapter.setData(tips);

        } else {
            // The presenter is created first, since the field is still null until loadRules()
            // builds it.
            loadRules();
            presenter.loadRules();
        }


    }



}
