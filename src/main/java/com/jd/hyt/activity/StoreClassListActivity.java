/*
 * Shows a paged list of courses for the activity id passed in the Intent. Pull-to-refresh and
 * load-more both go through one lazily created CoursePresenter whose callback appends pages into
 * the list shared with the adapter. pageIndex is shared state: refresh resets it, load-more raises
 * it, and a failed load rolls it back. Tapping a course remembers its position and id and opens
 * its video URL in a WebView. Each later onResume asks the presenter for that course's study
 * status and redraws that row.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.boredream.bdcodehelper.b.k;
import com.jd.hyt.R;
import com.jd.hyt.adapter.StoreClassListAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CouresListData;
import com.jd.hyt.bean.CouresStatusData;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.presenter.CoursePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class StoreClassListActivity extends BaseActivity {

    private RecyclerView courseListView;
    private StoreClassListAdapter adapter;
    private CoursePresenter presenter;
    /**
     * The adapter receives this same list and setItems is given it again, so the list is changed
     * in place rather than replaced.
     */
    private ArrayList<CouresListData.DataBean> courses = new ArrayList<>();

    private int actId;
    /**
     * One-based page counter. The callback clears old items only when it equals 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private SmartRefreshLayout refreshLayout;

    /**
     * Both stay -1 until the first tap. onResume needs both set before it requests a status.
     */
    private int clickedPosition = -1; //当前点击item
    private int selectedCourseId = -1;   //当前点击课程id

    public static void start(Context context, int actId) {
        Intent intent = new Intent(context, StoreClassListActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("actId", actId);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * Every load path calls this first, so one presenter and one callback serve the whole
     * activity.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new CoursePresenter(this, new CoursePresenter.CourseCallback() {
                @Override
                public void onCourseListLoaded(CouresListData result) {
                    // When the page has no data the list is left untouched, but the refresh layout
                    // calls below still run.
                    if (result.getData() != null) {
                        // 刷新时从第一页重新开始，清掉旧数据
                        if (pageIndex == 1) {
                            courses.clear();
                        }
                        courses.addAll(result.getData());
                        adapter.setItems(courses);
                    }
                    refreshLayout.b();
                    refreshLayout.c();
                }

                @Override
                public void onCourseListError(String msg) {
                    // Example: load-more raises pageIndex from 2 to 3 and the request fails, so
                    // the counter returns to 2 and the next load-more asks for page 3 again. Page
                    // 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.b();
                    refreshLayout.c();
                }

                @Override
                public void onCourseStatusLoaded(CouresStatusData result) {
                    // Status "2" becomes the finished label and "1" the study label. Any other
                    // value leaves the text unchanged, but the row is still notified.
                    if ("2".equals(result.getData().getIsStudy())) {
                        courses.get(clickedPosition).setIsStudy("学习完成");
                    } else if ("1".equals(result.getData().getIsStudy())) {
                        courses.get(clickedPosition).setIsStudy("去学习");
                    }
                    // Passing a payload lets the adapter rebind just this row instead of the whole
                    // list.
                    adapter.notifyItemChanged(clickedPosition, 0);
                }

                @Override
                public void onCourseStatusError(String msg) {
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_store_class_list;
    }

    @Override
    protected void initView() {
        // Defaults to -1 when the extra is missing, and that value is still sent with every list
        // request.
        actId = getIntent().getIntExtra("actId", -1);
        courseListView = findViewById(R.id.course_list_view);
        findViewById(R.id.navigation_left_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        courseListView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new StoreClassListAdapter(this, courses);
        courseListView.setAdapter(adapter);
        //刷新加载
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request so the callback knows which page arrived.
                // onCourseListError undoes the increment.
                pageIndex++;
                ensurePresenter();
                presenter.loadCourseList(pageIndex, pageSize, actId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onCourseListLoaded clear the old items before adding the
                // first page.
                pageIndex = 1;
                ensurePresenter();
                presenter.loadCourseList(pageIndex, pageSize, actId);
            }
        });

        adapter.setListener(new StoreClassListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When k.a() returns true the tap is dropped and nothing is recorded.
                if (k.a()) {
                    return;
                }
                // Recorded before leaving so that onResume, on return from the WebView, knows
                // which course and row to refresh.
                selectedCourseId = courses.get(position).getCourseId();
                clickedPosition = position;
                openWebView(courses.get(position).getVideoUrl(), false);
            }
        });
    }

    /**
     * push only controls the share button and is always false here. CLEAR_TOP with SINGLE_TOP lets
     * an existing WebViewActivity be reused.
     */
    private void openWebView(String url, boolean push) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setShowShareBtn(push); //是否显示分享按钮
        WebViewActivity.startWithFlags(this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tapped ids are never reset, so after the first tap every resume sends another status
        // request for that same course.
        if (clickedPosition != -1 && selectedCourseId != -1) {
            ensurePresenter();
            presenter.loadCourseStatus(selectedCourseId);
        }
    }

    @Override
    protected void initData() {
        // The first page is loaded here with pageIndex still 1, so the callback starts from an
        // empty list.
        ensurePresenter();
        presenter.loadCourseList(pageIndex, pageSize, actId);
    }
}
