/*
 * Shows help questions grouped by tab, with paging, plus three contact buttons for an account
 * manager, online chat and a hotline. initData creates HelpPresenter with the callback field and
 * asks for tabs and phone data. onHelpTabs rebuilds the tab buttons through refreshTabs, which
 * loads page 1 of the first tab, and onHelpCenter fills dataList, which the adapter shows.
 * pageIndex, totalPage and tabId are shared by the refresh listeners, the tab buttons and the
 * callbacks, so every list request uses the selected tab. The manager phone, hotline and QR code
 * URL from onHelpTel feed the contact dialogs, which check login, user type and working hours.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.boredream.bdcodehelper.b.f;
import com.boredream.bdcodehelper.b.o;
import com.jd.hyt.R;
import com.jd.hyt.adapter.HomeCenterAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.HelpCenterBean;
import com.jd.hyt.bean.HelpTabBean;
import com.jd.hyt.bean.HelpTelBean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.presenter.HelpPresenter;
import com.jd.hyt.utils.UserUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView problemList;
    private TwinklingRefreshLayout refreshLayout;
    private HomeCenterAdapter adapter;
    private HelpPresenter presenter;
    private LinearLayout tabLayout;
    private RadioButton tabButton;
    /**
     * Id of the selected tab, sent with every list request; it is set from the first tab when tabs
     * are rebuilt and from a tab click.
     */
    private int tabId;
    /**
     * Page count from the latest list response; it stays 0 until one arrives, so load more before
     * then stops at once.
     */
    private int totalPage;
    /**
     * Filled by onHelpTel; a null or empty value makes the manager button show a not-bound dialog
     * instead.
     */
    private String qrCodeUrl;
    private String managerTel;
    /**
     * Rows shown by the adapter; page 1 responses replace it, and later pages append to it.
     */
    private ArrayList<HelpCenterBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    public static void start(Context context, String title) {
        Intent starter = new Intent(context, HelpCenterActivity.class);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    /**
     * Overwritten in initView by the title extra that start puts in the intent.
     */
    private String title =  "在线客服";
    /**
     * tab名称列表
     */
    private ArrayList<HelpTabBean.DataBean> tabList = new ArrayList<>();

    /**
     * 1-based page to request; load more raises it, and a failed list request lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Hotline number used until onHelpTel supplies one.
     */
    private String customerServiceTel = "4000000000";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the extra is absent, and that null then replaces the
        // default title.
        title = getIntent().getStringExtra("title");
        setNavigationTitle(title);
        setNavigationBarBgColor(getResources().getColor(R.color.white));
        problemList = (RecyclerView) findViewById(R.id.problem_list);
        problemList.setLayoutManager(new LinearLayoutManager(this));
        tabLayout = (LinearLayout) findViewById(R.id.class_layout);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        findViewById(R.id.home_center_manger).setOnClickListener(this);
        findViewById(R.id.home_center_online).setOnClickListener(this);
        findViewById(R.id.home_center_phone).setOnClickListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        PAGE_ID = "hyt_help";
    }

    @Override
    protected void initData() {
        // Tabs are requested first; their callback selects the first tab and requests its list, so
        // no list request is made here.
        presenter = new HelpPresenter(this,  callback);
        presenter.loadHelpTabs();
        presenter.loadHelpTel();

        // The adapter gets the same dataList that the callbacks change, and setData is called
        // after each change.
        adapter = new HomeCenterAdapter(this, dataList);
        problemList.setAdapter(adapter);
        adapter.setOnItemClickListener( new HomeCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
               // position indexes dataList directly, so the list and the adapter must stay in
               // step.
               HelpCenterDetailActivity.start(HelpCenterActivity.this, dataList.get(position));
            }
        });
        // a restarts at page 1. b asks for the next page of the current tab, unless pageIndex
        // has already reached totalPage.
        refreshLayout.setOnRefreshListener( new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadHelpList(pageIndex + "", pageSize + "", tabId + "");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageIndex 3 no request is sent; with pageIndex 2
                // it moves to 3 and page 3 is requested.
                if(pageIndex >= totalPage){
                    if (HelpCenterActivity.this.refreshLayout != null) {
                        HelpCenterActivity.this.refreshLayout.g();
                        HelpCenterActivity.this.refreshLayout.f();
                    }
                    return;
                }
                pageIndex++;
                loadHelpList(pageIndex + "", pageSize + "", tabId + "");
            }
        });
    }

    /**
     * 刷新tab列表
     */
    public void refreshTabs() {
        // Old buttons are removed first, so child index j matches tabList index j in the click
        // handler below.
        tabLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
//        设置布局的位置的平分等分,如果不添加这个属性,那么会根据tab内容几种宽度依次排列
        params.weight = 1;
        for (int i=0;i<tabList.size();i++) {
            // tabButton ends up holding the last button built; each click handler reads the tag of
            // the clicked view instead.
            tabButton  = (RadioButton) LayoutInflater.from(this).inflate(R.layout.layout_help_btn, null);
            HelpTabBean.DataBean tabBean = tabList.get(i);
            tabButton.setText(tabBean.getTypeName());
            tabButton.setLayoutParams(params);
            // The tag stores the list index, which is read back on click to find the tab id.
            tabButton.setTag(i);
            tabLayout.addView(tabButton);
            tabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab switch restarts at page 1, so onHelpCenter clears the old tab's rows.
                    pageIndex = 1;
                    int tabNumIndex = (Integer) v.getTag();
                    tabId = tabList.get(tabNumIndex).getId();
                    loadHelpList(pageIndex + "", pageSize + "", tabId + "");
                    //不点击的tab背景和效果
                    for (int j=0;j<tabList.size();j++){
                        // Only the clicked button stays checked; the cast needs every child of
                        // tabLayout to be a RadioButton.
                        if (tabNumIndex==j){
                            ((RadioButton) tabLayout.getChildAt(tabNumIndex)).setChecked(true);
                        } else {
                            ((RadioButton) tabLayout.getChildAt(j)).setChecked(false);
                        }
                    }
                }
            });
            // The first tab is selected and its first page requested each time the tabs are
            // rebuilt, including after a reload from onActivityResult.
            if (i == 0) {
                tabId = tabList.get(0).getId();
                pageIndex = 1;
                loadHelpList(pageIndex + "", pageSize + "", tabList.get(0).getId() + "");
                tabButton.setChecked(true);
            } else {
                tabButton.setChecked(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for request code 106 reloads tabs and phone data; the presenter is created
        // here if initData has not made one yet.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            if(presenter == null){
                presenter = new HelpPresenter(this,  callback);
            }
            presenter.loadHelpTabs();
            presenter.loadHelpTel();
        }
    }

    /**
     * Forwards to the presenter with numbers as strings; for example, page 2 of size 10 is sent as
     * "2" and "10".
     */
    public void loadHelpList(String page, String pageNum, String typeId){
        presenter.loadHelpCenter(page, pageNum,  typeId);
    }

    /**
     * Handles every presenter response; each path, success or error, calls g() and f() on
     * refreshLayout when it exists.
     */
    HelpPresenter.HelpCallback callback = new HelpPresenter.HelpCallback() {
        @Override
        public void onHelpTabs(HelpTabBean bean) {
            // A null or empty tab response leaves the current tabs as they are. Otherwise the new
            // tabs replace tabList before the buttons are rebuilt.
            if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                tabList.clear();
                tabList.addAll(bean.getData());
                refreshTabs();
            }
            if (refreshLayout != null) {
                refreshLayout.g();
                refreshLayout.f();
            }
        }

        @Override
        public void onHelpCenter(HelpCenterBean bean) {
            // A page 1 response, whether from a pull, a tab click or a tab rebuild, replaces the
            // list; later pages append.
            if (pageIndex == 1){
                dataList.clear();
            }
            // totalPage is updated from each response, so the load-more limit follows the latest
            // answer.
            totalPage = bean.getData().getTotalPage();
            dataList.addAll(bean.getData().getData());
            adapter.setData(dataList);
            if (refreshLayout != null) {
                refreshLayout.g();
                refreshLayout.f();
            }
        }

        @Override
        public void onHelpTel(HelpTelBean bean) {
            // Each of the three values may still be null or empty; the dialogs check them before
            // use.
            if (bean != null && bean.getData() != null) {
                managerTel = bean.getData().getManagerTel();
                customerServiceTel = bean.getData().getCustomerServiceTel();
                qrCodeUrl =  bean.getData().getQrCodeUrl();
            }
            if (refreshLayout != null) {
                refreshLayout.g();
                refreshLayout.f();
            }
        }

        @Override
        public void onTelError(String msg) {
            if (refreshLayout != null) {
                refreshLayout.g();
                refreshLayout.f();
            }
        }

        @Override
        public void onTabsError(String msg) {
            if (refreshLayout != null) {
                refreshLayout.g();
                refreshLayout.f();
            }
        }

        @Override
        public void onCenterError(String msg) {
            // This undoes the load-more increment so the next attempt asks for the same page; for
            // example, if page 3 fails, pageIndex goes back to 2, and the next load more asks for
            // 3 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (refreshLayout != null) {
                refreshLayout.g();
                refreshLayout.f();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_center_manger: {
                // 客户经理
                if (!UserUtils.isLogin()) {
                    LoginActivityNew.start(HelpCenterActivity.this);
                    return;
                }
                sendClick("hyt_1589249574360|11");
                // Users with either of these two type codes get the QR code; all other users get
                // the phone dialog.
                if("100071".equals(UserUtils.getUserTypeCode()) || "100041".equals(UserUtils.getUserTypeCode())){
                    showQrCodeDialog();
                    return;
                }
                showManagerPhoneDialog();
                break;
            }
            case R.id.home_center_online: {
                // 在线客服
                if (!UserUtils.isLogin()) {
                    LoginActivityNew.start(HelpCenterActivity.this);
                    return;
                }
                sendClick("hyt_1602309681913|2");
                // Opens the chat page with sharing off and the top bar shown.
                openWebView("https://chat.shop.example/index.action?source=open_web&aspid=YOUR_ASP_ID&mallId=YOUR_MALL_ID&userApp=YOUR_USER_APP_ID&waiterAppId=YOUR_WAITER_APP_ID&hideTitle=1", false, false, false);
                break;
            }
            case R.id.home_center_phone: {
                // 客服热线
                o.a(this, customerServiceTel);
                sendClick("hyt_1602309681913|1");
                break;
            }
        }
    }
    /**
     * 打开WebView
     */
    private void openWebView(String url, boolean isShowShare, boolean isTongTianTa, boolean isHideTopBar) {
        // Refresh is always off here; isHideTopBar goes to WebViewActivity directly rather than
        // into the bean.
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(isShowShare);
        appToH5Bean.setTongTianTa(isTongTianTa);
        // SINGLE_TOP with CLEAR_TOP reuses a WebViewActivity already on the back stack and drops
        // the activities above it, instead of stacking a new one.
        WebViewActivity.startWithFlags(this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP,isHideTopBar);
    }


    private void showQrCodeDialog() {
        // TextUtils.isEmpty covers both null and "", so a missing URL shows the dialog.
        if(TextUtils.isEmpty(qrCodeUrl)){
            f.a(this, "啊哦~该门店未绑定客户经理联系方式,详情请联系400电话", false,
                    "我知道了", getResources().getDrawable(R.mipmap.mine_phone_not_bind), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            return;
        }
        CustomerManagerQrCodeActivity.start2(this, qrCodeUrl);
    }
    /**
     * 是否可以拨打电话
     */
    private void showManagerPhoneDialog() {
        // There are three outcomes: no number shows a not-bound dialog, a number outside working
        // hours shows a closed dialog, and otherwise a dialog with the number appears whose button
        // passes it to o.a.
        if (TextUtils.isEmpty(managerTel)) {
            f.a(this, "啊哦~该门店未绑定客户经理联系方式", false,
                    "我知道了", getResources().getDrawable(R.mipmap.mine_phone_not_bind), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (!TextUtils.isEmpty(managerTel) && !isWorkingTime()) {
            f.a(this, "抱歉，现在为非工作时间", true,
                    "我知道了", getResources().getDrawable(R.mipmap.mine_phone_not_time), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            f.b(this, managerTel, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    o.a(HelpCenterActivity.this, managerTel);
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * 当前是否工作时间
     */
    private boolean isWorkingTime() {
        // Clock time becomes an HHmm number, for example 09:30 becomes "0930" and then 930; Date
        // and Calendar both use the device's default time zone.
        boolean flag = true;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String hourMin = sdf.format(new Date());
        long localFlag = Long.valueOf(hourMin.replaceAll("[-\\s:]", ""));
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if ( (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY)) {//休息日
            Log.i("WjAppConfigFragment", "=====当前是周末=");
            // Weekend bounds are exclusive: 900 and 1700 fail, while 901 to 1659 pass.
            if (localFlag > 900 && localFlag < 1700) {//在工作时间内
            } else {
                flag = false;
            }
        } else {
            // Weekday bounds are inclusive: 07:00 (700) and 23:00 (2300) pass, while 23:01 (2301)
            // fails.
            if (localFlag >= 700 && localFlag <= 2300) {//在工作时间内
            } else {
                Log.i("WjAppConfigFragment", "====1=当前非工作时间=");
                flag = false;
            }
        }
        return flag;
    }
}
