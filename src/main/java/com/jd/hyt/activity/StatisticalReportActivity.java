/*
 * Shows a list of report menu entries for the current user, fetched through RoleMenuPresenter and
 * shown in a ListView via ReportMenuAdapter. A launcher may pass a title and a parentId. initData
 * reads them, sets the navigation title, then calls loadData. loadData asks for the sub-menus of
 * parentId when one is given, and otherwise for the menus under the fixed code. Either callback
 * goes to bindModel, which keeps only entries of type 3 or 4 and switches between the list and the
 * no-data view.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.ReportMenuAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.UserRoleMenuModel;
import com.jd.hyt.presenter.RoleMenuPresenter;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计报表
 */
public class StatisticalReportActivity extends BaseActivity implements View.OnClickListener {


    private ListView listView;
    private ReportMenuAdapter adapter;
    /**
     * An empty value means there is no parent, so loadData requests the fixed-code menu list
     * instead of sub-menus. initData overwrites it with the intent extra, which may be null;
     * TextUtils.isEmpty treats null and "" alike.
     */
    private String parentId = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, StatisticalReportActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens a nested level: the parentId passed here makes the new screen list that menu's
     * children, and the title replaces the default navigation title.
     */
    public static void start(Context context, String title, String parentId) {
        Intent starter = new Intent(context, StatisticalReportActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("parentId", parentId);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is recorded before super.onCreate, so the startup trace also covers the base class
        // setup.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.StatisticalReportActivity");
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistical_report;
    }

    @Override
    protected void initView() {

        listView = findViewById(R.id.personalMeDynamicUi);
        adapter = new ReportMenuAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
            String title = getIntent().getStringExtra("title");
            // A missing or empty title falls back to the fixed default heading.
            if (!TextUtils.isEmpty(title)) {
                setNavigationTitle(title);
            } else {
                setNavigationTitle("日常数据");
            }

        }

        loadData();
    }

    private void loadData() {
        if (!TextUtils.isEmpty(parentId)) {
            new RoleMenuPresenter(this).loadSubMenus(parentId,new RoleMenuPresenter.RoleMenuCallback() {
                @Override
                public void onMenusLoaded(UserRoleMenuModel model) {
                    bindModel(model);
                }
            });
        } else {
            new RoleMenuPresenter(this).loadMenus("1004",new RoleMenuPresenter.RoleMenuCallback() {
                @Override
                public void onMenusLoaded(UserRoleMenuModel model) {
                    bindModel(model);
                }
            });
        }
    }

    /**
     * Builds a fresh list on every call and replaces the adapter's data. A null model or a null
     * data list therefore gives an empty list and shows the no-data view instead of keeping old
     * rows. Example: entries of types 1, 3, 4 and 5 leave two rows.
     */
    private void bindModel(UserRoleMenuModel model) {
        //过滤
        List<UserRoleMenuModel.DataBean> list = new ArrayList<>();
        if (model != null && model.getData() != null) {
            for (UserRoleMenuModel.DataBean dataBean : model.getData()) {
                if (3 == dataBean.getType() || 4 == dataBean.getType()) {
                    list.add(dataBean);
                }
            }
        }
        adapter.setData(list);
        if (adapter.getCount() < 1) {
            showNoData("");
            listView.setVisibility(View.GONE);
        } else {
            hideNoData();
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
