/*
 * Shows articles in a vertical RecyclerView. initView binds an adapter to a list the activity
 * owns, and initData asks FwsListPresenter for them with (1, 20, type). A successful answer's
 * innermost data list is appended to that list and handed back to the adapter. Both failure
 * callbacks and the article callbacks are left empty, so a failed load leaves the list blank.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.FwsListAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.FwsArticleGetByIdDataBean;
import com.jd.hyt.bean.FwsListDataBean;
import com.jd.hyt.presenter.FwsListPresenter;

import java.util.ArrayList;

/**
 * Service-provider articles (from the Me tab) of the type it is handed: the first page of them.
 */
public class FwsListActivity extends BaseActivity {

    /**
     * The activity and the adapter share this one list instance. Results are appended to it, never
     * replaced, so a second load would add duplicates.
     */
    private ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> articles = new ArrayList<>();
    private FwsListAdapter adapter;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, FwsListActivity.class).putExtra("type", type));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fws_list;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FwsListAdapter(articles, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new FwsListPresenter(this, new FwsListPresenter.FwsListCallback() {
            @Override
            public void onFwsList(FwsListDataBean bean) {
                // Each of the three nested levels may be null. Any null level skips the update and
                // leaves the list as it was.
                if (bean.getData() != null && bean.getData().getData() != null && bean.getData().getData().getData() != null) {
                    articles.addAll(bean.getData().getData().getData());
                    // The callback uses adapter, so it relies on initView having run before this
                    // answer arrives.
                    adapter.setData(articles);
                }
            }

            @Override
            public void onFwsListFailed(String msg) {
            }

            @Override
            public void onArticle(FwsArticleGetByIdDataBean response) {
            }

            @Override
            public void onArticleFailed(String msg) {
            }
        }).loadFwsList(1, 20, getIntent().getIntExtra("type", 0));
    }
}
