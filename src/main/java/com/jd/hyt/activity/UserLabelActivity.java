/*
 * Lets the user pick one label from a three-column grid and then opens UserLableSubActivity with
 * that label and the DisPlayDataBean from the start intent. initData creates UserLabelPresenter
 * and loads the labels. onLabelsLoaded refills the shared labelList and hands it to the adapter.
 * initView takes the title and subtitle from the login init JSON. A tap on the grid marks one
 * label as clicked, and the next button forwards the first clicked label it finds.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.UserLabelAdapter;
import com.jd.hyt.adapter.UserLabelDataBean;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.bean.UserLabelSaveDataBean;
import com.jd.hyt.bean.UserLabelSubDataBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.presenter.UserLabelPresenter;
import com.jd.hyt.utils.UserUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.megabox.android.slide.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLabelActivity extends BaseActivity implements View.OnClickListener {
    private UserLabelPresenter presenter;
    private RecyclerView recyclerView;
    private UserLabelAdapter adapter;
    private DisPlayDataBean displayData;
    /**
     * The adapter is built with this list, and onLabelsLoaded refills it in place rather than
     * replacing it.
     */
    private List<UserLabelDataBean.DataBean> labelList = new ArrayList<>();
    private ImageView nextButton;
    private TextView titleView;
    private TextView subTitleView;

    /**
     * initView reads the bean back with getSerializableExtra under the same "dataBean" key.
     */
    public static void start(Context context, DisPlayDataBean dataBean) {
        Intent intent = new Intent(context, UserLabelActivity.class);
        intent.putExtra("dataBean", dataBean);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    private void initPresenter(){
        presenter = new UserLabelPresenter(this, new UserLabelPresenter.UserLabelCallback() {

            @Override
            public void onLabelsLoaded(UserLabelDataBean data) {
                // A null response or a null list leaves the labels already shown untouched.
                if(data == null){
                    return ;
                }
                if(data.getData() == null){
                    return ;
                }
                labelList.clear();
                labelList.addAll(data.getData());
                adapter.setData(labelList);
            }

            @Override
            public void onSaveError(String message) {

            }

            @Override
            public void onLabelSubsLoaded(UserLabelSubDataBean data) {

            }

            @Override
            public void onLabelSaved(UserLabelSaveDataBean data) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start-up trace is recorded before super.onCreate, so the trace covers the base
        // class's setup as well.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.UserLabelActivity");
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBar(this, 0, null);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_label;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        displayData = (DisPlayDataBean) getIntent().getSerializableExtra("dataBean");
        String s = UserUtils.getLoginInitData();
        titleView = findViewById(R.id.title_tv);
        titleView.getPaint().setFakeBoldText(true);
        subTitleView = findViewById(R.id.sub_title_tv);
        recyclerView = findViewById(R.id.recycle_view);
        nextButton = findViewById(R.id.next_btn);
        try {
            // If either reflective exception is thrown, it is only printed, and the title and
            // subtitle keep the text from the layout.
            ConmmonLoginInitDataBean initDataBean = JsonUtils.fromJson(s, ConmmonLoginInitDataBean.class);
            if(initDataBean != null){
                if(initDataBean.getData() != null){
                    ConmmonLoginInitDataBean.DataBean dataBean = initDataBean.getData();
                    titleView.setText(dataBean.getTag_title());
                    subTitleView.setText(dataBean.getTag_subtitle());
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        nextButton.setOnClickListener(this);


        adapter = new UserLabelAdapter(this, labelList);
        // Three labels per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new UserLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice: every label except the tapped one is cleared, so tapping index 2
                // of five leaves only index 2 marked.
                for (int i = 0; i < labelList.size(); i++) {
                    if (position == i) {
                        labelList.get(i).setClick(true);
                    } else {
                        labelList.get(i).setClick(false);
                    }
                }
                adapter.setData(labelList);
                // The next button image changes after the first pick; nothing in this class
                // changes it back.
                nextButton.setImageResource(R.mipmap.next_btn_bg);
            }
        });
    }

    @Override
    protected void initData() {
        initPresenter();
        presenter.loadUserLabels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Only the first clicked label is forwarded; if none has been tapped, the loop
                // finds nothing and the button does nothing.
                for (int i = 0; i < labelList.size(); i++) {
                    if ((labelList.get(i)).isClick()) {
                        UserLableSubActivity.start(this, labelList.get(i), displayData);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
