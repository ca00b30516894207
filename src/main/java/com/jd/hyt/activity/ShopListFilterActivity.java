/*
 * Shows two three-column grids of filter options, one for member items and one for general items,
 * in a full-screen window, and sends the chosen selection back through the default EventBus. The
 * opener passes both lists through start(), and onCreate reads them back from the intent. Each
 * grid's adapter wraps the same list object that the tap handlers edit, so changing a flag and
 * calling setFilters redraws the grid. Tapping an item leaves it as the only selected one in its
 * grid. Confirm posts the lists as they are, cancel resets them first, and tapping the backdrop
 * closes the screen without posting.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.boredream.bdcodehelper.utils.DisplayUtils;
import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.adapter.ShopListFilterAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ShopListFilterBean;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName ShopListFilterActivity
 * @Description 门店列表筛选
 */
public class ShopListFilterActivity extends Activity implements View.OnClickListener {
    private RecyclerView recycleView;
    private RecyclerView memberRecycleView;
    private ShopListFilterAdapter memberDatasAdapter;
    private ArrayList<ShopListFilterBean> memberDatas = new ArrayList<>();

    private ShopListFilterAdapter datasAdapter;
    private ArrayList<ShopListFilterBean> datas = new ArrayList<>();
    private TextView confirmBtn;
    private TextView cancelBtn;

    /**
     * Both lists go into the intent as Serializable extras under the keys onCreate reads back
     * ("mMemberDatas" and "datas"), so the two places must keep the same keys.
     */
    public static void start(BaseActivity activity, ArrayList<ShopListFilterBean> mMemberDatas, ArrayList<ShopListFilterBean> mDatas) {
        Intent intent = new Intent(activity, ShopListFilterActivity.class);
        intent.putExtra("mMemberDatas", mMemberDatas);
        intent.putExtra("datas", mDatas);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.ShopListFilterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_filter);
        // -1 is MATCH_PARENT for width and height, so the window fills the screen in both
        // directions.
        getWindow().setLayout(-1, -1);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        // Tapping the outer layout closes the screen without posting anything, so the opener keeps
        // its previous filters.
        findViewById(R.id.main_base_layout_m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        memberRecycleView = (RecyclerView) findViewById(R.id.member_recycle_view);
        // The lists are deserialized from the intent, so the selection edits below reach the
        // opener only through the bundle posted in onClick.
        memberDatas = (ArrayList<ShopListFilterBean>) getIntent().getSerializableExtra("mMemberDatas");
        datas = (ArrayList<ShopListFilterBean>) getIntent().getSerializableExtra("datas");


        // Vertical scrolling is turned off on both grids, so neither grid scrolls on its own.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        GridViewItemDecoration decoration = new GridViewItemDecoration(3, DisplayUtils.dp2px(this, 5), false);
        recycleView.addItemDecoration(decoration);
        GridViewItemDecoration decoration1 = new GridViewItemDecoration(3, DisplayUtils.dp2px(this, 5), false);
        memberRecycleView.addItemDecoration(decoration1);
        memberRecycleView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        datasAdapter = new ShopListFilterAdapter(datas, this);
        memberDatasAdapter = new ShopListFilterAdapter(memberDatas, this);
        recycleView.setAdapter(datasAdapter);
        memberRecycleView.setAdapter(memberDatasAdapter);
        bindClickListeners();

        // This is single choice: a tap at pos 2 in a four-item list leaves the flags as false,
        // false, true, false, and the whole list is then handed back to the adapter to redraw.
        datasAdapter.setListener(new ShopListFilterAdapter.OnFilterClickListener() {
            @Override
            public void onItemClick(int pos) {
                for (int i = 0; i < datas.size(); i++) {
                    if(i == pos){
                        datas.get(i).setSelect(true);
                    }else{
                        datas.get(i).setSelect(false);
                    }
                }
                datasAdapter.setFilters(datas);
            }
        });

        memberDatasAdapter.setListener(new ShopListFilterAdapter.OnFilterClickListener() {
            @Override
            public void onItemClick(int pos) {
                for (int i = 0; i < memberDatas.size(); i++) {
                    if(i == pos){
                        memberDatas.get(i).setSelect(true);
                    }else{
                        memberDatas.get(i).setSelect(false);
                    }
                }
                memberDatasAdapter.setFilters(memberDatas);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons post a Bundle with the two lists under the same keys used in start(), plus
        // a fixed "str" text.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Reset makes the first member item the only selected one, so three items become
                // true, false, false. Every general item is cleared. The reset lists are then
                // posted the same way as on confirm.
                for (int i = 0; i < memberDatas.size(); i++) {
                    memberDatas.get(i).setSelect(false);
                    if(i == 0){
                        memberDatas.get(i).setSelect(true);
                    }
                }
                memberDatasAdapter.setFilters(memberDatas);
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSelect(false);
                }
                datasAdapter.setFilters(datas);
                bundle.putSerializable("mMemberDatas", memberDatas);
                bundle.putSerializable("datas", datas);
                bundle.putString("str", "门店列表刷新");
                EventBus.getDefault().post(bundle);
                finish();
                break;
            case R.id.confirm_btn:
                bundle.putSerializable("mMemberDatas", memberDatas);
                bundle.putSerializable("datas", datas);
                bundle.putString("str", "门店列表刷新");
                EventBus.getDefault().post(bundle);
                finish();
                break;
        }
    }

    /**
     * Must run after findViewById has filled both button fields, which onCreate does first.
     * onClick handles both ids.
     */
    private void bindClickListeners() {
        this.confirmBtn.setOnClickListener(this);
        this.cancelBtn.setOnClickListener(this);
    }
}
