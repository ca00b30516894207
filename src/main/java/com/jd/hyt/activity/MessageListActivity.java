/*
 * Shows the user's push messages in a pull-to-refresh list, with an announcement banner above it
 * and shortcuts to online help and a calendar page. initView wires the views and click routing,
 * then requests the announcement and a switch flag. initData reads the push app id from manifest
 * meta-data, creates the AccountPresenter and asks for the first page. Results come back through
 * the MessageContract.Callback methods, which merge pages into messageList and toggle the empty
 * view. pageIndex is shared state: it is raised before a load-more request and stepped back when
 * that page fails or comes back empty.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.f;
import com.jd.hyt.R;
import com.jd.hyt.adapter.MessageListAdapter;
import com.jd.hyt.api.ApiHost;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AccountShoBean;
import com.jd.hyt.bean.AnnounceModelBean;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.DelMsgDataBean;
import com.jd.hyt.bean.HomeBrandDataBean;
import com.jd.hyt.bean.HomeTextColorDataBean;
import com.jd.hyt.bean.MsgConstans;
import com.jd.hyt.bean.MsgListDataBean;
import com.jd.hyt.bean.SwitchBean;
import com.jd.hyt.contract.MessageContract;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.feedback.FeedbackLauncher;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.contract.AnnounceContract;
import com.jd.hyt.mallnew.presenter.AnnouncePresenter;
import com.jd.hyt.presenter.AccountPresenter;
import com.jd.hyt.presenter.SwitchPresenter;
import com.jd.hyt.utils.UserUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener, MessageContract.Callback {

    /**
     * Set when the delete dialog opens; onDeleteSuccess removes this index, so it only ever refers
     * to the most recent delete request.
     */
    private int deletePosition;//item删除时的位置

    private RecyclerView recyclerView;

    public SmartRefreshLayout smartRefreshLayout;

    private AccountPresenter messagePresenter;

    /**
     * 1-based page number sent to the presenter; refresh and the request-code 106 result reset it
     * to 1.
     */
    private int pageIndex = 1;

    private int pageSize = 300;

    /**
     * Read in initData; a negative value shows the empty view and no message presenter is created.
     */
    private int pushAppId;

    private MessageListAdapter messageAdapter;

    /**
     * Backing list shared with the adapter; item clicks index into it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private List<MsgListDataBean.DataBeanX.DataBean> messageList = new ArrayList<>();

    /**
     * Last announcement response that had at least one item; handed to HomeAnnounceActivity from
     * the show-more tap.
     */
    private AnnounceModelBean announceBean;


    /**
     * Set once in initData; onResume reloads while it is still false.
     */
    private boolean dataInitialized = false;
    /**
     * Set when the handler opens a message detail, so returning to this screen reloads the list
     * once before the flag is cleared.
     */
    private boolean reloadOnResume = false;

    private boolean loadingMore = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 110 is handled: the bundle carries the url, message id, expiry text
                // and source used to open the detail page.
                case 110: {
                    reloadOnResume = true;
                    Bundle data = msg.getData();
                    String url = data.getString("url");
                    long msgId = data.getLong("msgId");
                    String overDate = data.getString("overDate");
                    // Defaults to 0, so without a source the feedback route is taken only when the
                    // url contains "itsv-h5".
                    int source = data.getInt("source", 0);
                    jumpToMessageDetail(url, msgId, overDate, source);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.MessageListActivity");
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            com.megabox.android.slide.e.a(this, 0, null);
        }
    }

    /**
     * Passes only the two bar-hiding extras, so handleLaunchIntent finds no url and returns early.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, MessageListActivity.class);
        i.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        i.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(i);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_list;
    }

    private AnnounceModelBean.DataBeanX.DataBean announceItem;
    private AnnouncePresenter announcePresenter;
    private SwitchPresenter switchPresenter;
    private RelativeLayout kuaibaoLayout;
    @Override
    protected void initView() {


        // Must run before requestAnnounce further down, because the announce presenter is created
        // here.
        initAnnounceManager();

        hideNavigationBar();
        PAGE_ID = "hyt_message";

        titleView = (TextView) findViewById(R.id.title_view);
        kuaibaoLayout = findViewById(R.id.kuaibao_layout);
        initSwitchView();
        // The callback hides kuaibaoLayout when the returned data is 0 and shows it for any other
        // value.
        switchPresenter.loadSwitchStatus();
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);
        newsLayout = (LinearLayout) findViewById(R.id.news_layout);
        newsLayout.setOnClickListener(this);
        subTitleView = (TextView) findViewById(R.id.sub_title_view);
        showMoreLayout = (RelativeLayout) this.findViewById(R.id.show_more_icon_view_layout);
        showMoreLayout.setOnClickListener(this);

        TextView textView = findViewById(R.id.checkout_counter_app_bar_title_tv);
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(true);

        messageAdapter = new MessageListAdapter(this);

        messageAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (!UserUtils.isLogin()) {
                    LoginActivityNew.start(MessageListActivity.this);
                } else {
                    // pushType picks the target: 1 opens pushContent as a web page, 2 treats
                    // pushContent as comma-separated SKU ids, 3 opens the detail page by message
                    // id, 4 hands pushContent to MsgConstans.jump, 5 looks up a live session.
                    // Other types open nothing but are still marked read.
                    MsgListDataBean.DataBeanX.DataBean bean = messageList.get(pos);
                    if (bean.getPushType() == 1) {
                        openWebPage(bean.getPushContent(), false, false, false);
                    } else if (bean.getPushType() == 2) {

                        // "100,200" splits into 2 parts and opens the SKU list by message id;
                        // "100" opens product 100 directly. A non-numeric single value throws from
                        // parseLong.
                        if (bean.getPushContent().split(",").length > 1) {
                            MsgSkuListActivity.start(MessageListActivity.this, bean.getId());
                        } else {
                            ProductDetailsJump.jump(MessageListActivity.this, Long.parseLong(bean.getPushContent()));
                        }
                    } else if (bean.getPushType() == 3) {
                        openWebPage("https://portal.example/pushDetais?tid=" + bean.getId(), false, false, false);
                    } else if (bean.getPushType() == 4) {
                        if (bean.getPushContent() != null) {
                            MsgConstans.jump(MessageListActivity.this, bean.getPushContent());
                        }
                    } else if (bean.getPushType() == 5) {//直播
                        MsgConstans.getMarketpopLive(UserUtils.getPin(), Long.parseLong(bean.getPushContent()), MessageListActivity.this);
                    }
                    // The server is told only for unread items, while the local copy is set to
                    // read every time and the whole list is redrawn.
                    if (bean.getIsread() != 1)
                        messagePresenter.markRead(bean.getId());
                    messageList.get(pos).setIsread(1);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
        messageAdapter.setOnItemDeleteListener(new MessageListAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(MsgListDataBean.DataBeanX.DataBean item, final int pos) {
                if (!UserUtils.isLogin()) {
                    LoginActivityNew.start((Context) MessageListActivity.this);
                } else {
                    // Saved before the dialog shows; confirming sends the item id, and the success
                    // callback later removes the row at this saved position.
                    deletePosition = pos;
                    f.a(MessageListActivity.this, "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            messagePresenter.deleteMessage(item.getId());
                        }
                    });
                }
            }
        });
        announcePresenter.requestAnnounce("1", "10", SplashActivity.pendingUrl, 0);


        smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        onlineLayout = (RelativeLayout) findViewById(R.id.online_layout);
        calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
        onlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClick("hyt_1589249574360|17");
                HelpCenterActivity.start(MessageListActivity.this, "在线客服");
            }
        });
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(ApiHost.CALENDAR_URL ,false,false,false);
            }
        });
        smartRefreshLayout.e(true);
        smartRefreshLayout.b(true);
        smartRefreshLayout.c(true);
        smartRefreshLayout.e(0.0f);
        smartRefreshLayout.d(true);

        // Load-more raises pageIndex before requesting; onMessageListLoaded or onMessageListFailed
        // lowers it again when that page is empty or fails.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadingMore = true;
                requestMessages(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                pageIndex = 1;
                // Clearing the list and adapter first makes the old rows disappear before the new
                // response arrives.
                messageList.clear();
                messageAdapter.setData(messageList);
                messageAdapter.notifyDataSetChanged();
                // A fresh announce presenter is built on each refresh, whereas initSwitchView
                // below reuses its existing one.
                initAnnounceManager();
                announcePresenter.requestAnnounce("1", "10", SplashActivity.pendingUrl, 0);
                requestMessages(false);

                initSwitchView();
                switchPresenter.loadSwitchStatus();
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        // Replaces the manager set above with one that reports no vertical scrolling, so the list
        // never scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Runs after the adapter and views are ready, so a target page named in the launch intent
        // can open at once.
        handleLaunchIntent();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwitchView() {
        // Created only once; later calls keep the first presenter and its callback.
        if (switchPresenter == null){
            switchPresenter = new SwitchPresenter(this, new SwitchPresenter.SwitchCallback() {
                @Override
                public void onSwitchLoaded(SwitchBean bean) {
                    if (bean.getData() == 0){
                        kuaibaoLayout.setVisibility(View.GONE);
                    }else{
                        kuaibaoLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void initAnnounceManager() {
        // Both the loaded and the failed paths end by calling the same two refresh-layout methods
        // the message callbacks use.
        announcePresenter = new AnnouncePresenter(this, new AnnounceContract.AnnounceCallback() {
            @Override
            public void onAnnounceFailed(String data) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.b();
                    smartRefreshLayout.c();
                }
            }

            @Override
            public void onAnnounceLoaded(AnnounceModelBean data) {
                // Only a non-empty list updates the banner, using its first item; an empty
                // response leaves the previous title and subtitle in place.
                if (data.getData().getData() != null && data.getData().getData().size() != 0) {
                    announceBean = data;
                    announceItem = data.getData().getData().get(0);
                    titleView.setText(announceItem.getTitle());
                    subTitleView.setText(announceItem.getSubTitle());
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.b();
                    smartRefreshLayout.c();
                }
            }

            @Override
            public void onBrandLoaded(HomeBrandDataBean homeBrandDataBean) {

            }

            @Override
            public void onBrandFailed(String homeBrandDataBean) {

            }

            @Override
            public void onTextColorLoaded(HomeTextColorDataBean homeTextColorDataBean) {

            }
        });
    }

    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout newsLayout;
    private RelativeLayout showMoreLayout;
    private RelativeLayout onlineLayout;
    private RelativeLayout calendarLayout;

    private void handleLaunchIntent() {
        // deal launch msg
        String url = getIntent().getStringExtra("url");
        // Defaults to -1, not 0, so a url without a msgId passes the check below but matches none
        // of the listed ids and opens nothing.
        long msgId = getIntent().getLongExtra("msgId", -1);
        String overDate = getIntent().getStringExtra("overDate");
        int source = getIntent().getIntExtra("source", 0);
        if (0 == msgId || TextUtils.isEmpty(url))
            return;

        // Each listed msgId picks one route, and url carries that route's payload; the routes that
        // parse url as a long throw NumberFormatException on non-numeric text.
        if (msgId == 7758L) {
            openWebPage(url, false, false, false);
        } else if (msgId == 7759L) {
            openWebPage(url, false, false, false);
        } else if (msgId == 7760L) {
            ProductDetailsJump.jump(MessageListActivity.this, Long.parseLong(url));
        } else if (msgId == 7761L) {
            MsgSkuListActivity.start(MessageListActivity.this, Long.parseLong(url));
        } else if (msgId == 7762L) {
            openWebPage("https://portal.example/pushDetais?tid=" + Long.parseLong(url), false, false, false);
        } else if (msgId == 7763L) {
            MsgConstans.jump(MessageListActivity.this, url);
        } else if (msgId == 7764L) {
            MsgConstans.getMarketpopLive(UserUtils.getPin(), Long.parseLong(url), this);
        }

    }

    /**
     * 跳转到消息详情
     */
    private void jumpToMessageDetail(String url, long msgId, String overDate, int source) {
        //如果链接不为空，则进入链接消息详情
        if (url != null) {
            Log.i("MessageListActivity", "=jumpToMessageDetail==进入链接消息详情==");
            //如果链接有过期时间，则校验是否已过期
            AppToH5Bean bean = new AppToH5Bean();
            //  如果超期时间不为空
            if (overDate != null && isOverdue(overDate)) {
                Log.i("MessageListActivity", "====活动已超期=====");
                // An expired message gets the overdue and close-button flags and no url, so the
                // page is opened without the link.
                bean.setShowOverDue(true);
                bean.setShowCloseBtn(true);
            } else {
                Log.i("MessageListActivity", "====活动未超期=====");
                if (overDate == null) {
                    Log.i("MessageListActivity", "====超期时间为空=====");
                }
                // The url is attached only when there is no expiry text or the expiry has not
                // passed.
                bean.setUrl(url);
            }

            // Source 1 or an "itsv-h5" url goes to FeedbackLauncher with the raw url, bypassing
            // the bean and its expiry handling.
            if (source == 1 || url.contains("itsv-h5")) {
                Log.e("MessageListActivity", url);
                FeedbackLauncher.open(this, url);
            } else {
                bean.setRefresh(false);
                WebViewActivity.startIfHttp(this, bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

        } else if (url == null && 0 <= msgId) {
            //如果链接为空，则进入文本消息详情
            Log.i("MessageListActivity", "=jumpToMessageDetail==进入文本消息详情==");
            // A text message is opened only for a null url and a msgId of at least 0; a negative
            // id with no url opens nothing.
            MessageDetailActivity.startActivity(this, msgId);
        }
    }

    /**
     * 判断是否已超期
     *
     * @param overDateTime 超期时间
     * @return 已超期返回true，未超期返回false
     */
    private boolean isOverdue(String overDateTime) {
        //当前时间
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted as yyyy-MM-dd HH:mm:ss and stripped of dashes, spaces and
        // colons, leaving a 14-digit yyyyMMddHHmmss number whose numeric order equals time order.
        String today = sDateFormat.format(new Date());
        long todayTime = Long.valueOf(today.replaceAll("[-\\s:]", ""));
        // overDateTime must use the same layout; any other character left after stripping makes
        // Long.valueOf throw NumberFormatException.
        long overdueTime = Long.valueOf(overDateTime.replaceAll("[-\\s:]", ""));
        Log.i("MessageListActivity", "====today===" + todayTime + "====overdueTime===" + overdueTime);
        // Strictly greater, so an expiry equal to the current second still counts as not overdue.
        return (todayTime > overdueTime) ? true : false;

    }

    @Override
    protected void initData() {
        dataInitialized = true;
        // read push app id from manifest meta-data
        try {
            // If the package lookup fails, the exception is only printed and pushAppId stays 0,
            // which still passes the check below.
            pushAppId = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("JDPUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pushAppId < 0) {
            showNoData();
        } else {
            messagePresenter = new AccountPresenter(this,this);
            Log.i("MessageListActivity", "=======initDate====");
            requestMessages(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on the first resume before initData has run, or once after the handler opened a
        // detail page.
        if (!dataInitialized || reloadOnResume) {

            if (messageList == null) {
                messageList = new ArrayList<MsgListDataBean.DataBeanX.DataBean>();
            }
            Log.i("MessageListActivity", "=======onResume====");
            reloadOnResume = false;
            // pageIndex is not reset here, so the reload asks for the current page, and
            // onMessageListLoaded clears the list again only when that page is 1.
            messageList.clear();
            requestMessages(false);
        }
    }

    private void requestMessages(boolean showLoading) {
        // Sends the current pageIndex and pageSize; the answer arrives in onMessageListLoaded or
        // onMessageListFailed.
        messagePresenter.requestMessageList(pageIndex, pageSize);
    }

    @Override
    public void onMessageListLoaded(MsgListDataBean result) {
        // Page 1 replaces the list while later pages append to it.
        if (pageIndex == 1)
            messageList.clear();
        if (result.getData() != null && result.getData().getData() != null && result.getData().getData().size() != 0) {
            messageList.addAll(result.getData().getData());
            messageAdapter.setData(messageList);
            messageAdapter.notifyDataSetChanged();
            updateEmptyState("有数据");
        } else {
            if (pageIndex == 1) {
                updateEmptyState("");
            } else {
                // Example: load-more sets pageIndex to 2; if page 2 is empty it drops back to 1,
                // so the next load-more asks for page 2 again.
                pageIndex--;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.b();
                    smartRefreshLayout.c();
                }
            }
        }
    }

    @Override
    public void onAccountLoaded(AccountShoBean data) {

    }

    @Override
    public void onMessageListFailed(String result) {
        Log.i("MessageListActivity", "==== load messageListBean fail ===");
        // A failed later page only steps the index back and keeps the rows already shown; a failed
        // first page shows the empty view.
        if (pageIndex > 1) {
            pageIndex--;
        } else {
            updateEmptyState("");
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
            smartRefreshLayout.c();
        }
    }

    @Override
    public void onDeleteSuccess(DelMsgDataBean result) {
        // Removes the row saved in deletePosition, not a row looked up by the deleted id.
        messageList.remove(deletePosition);
        messageAdapter.setData(messageList);
        ToastUtils.show(this, "消息删除成功");
    }

    @Override
    public void onDeleteFailed(String result) {
        ToastUtils.show(this, "消息删除失败");
    }

    /**
     * Any non-empty text shows the list and empty or null text shows the no-data layout; the text
     * itself is never displayed.
     */
    public void updateEmptyState(String result) {
        if (!TextUtils.isEmpty(result)) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
            smartRefreshLayout.c();
        }
    }


    private RelativeLayout noDataLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 106 with RESULT_OK reloads the announcement and the first page, like
        // pull-to-refresh but without re-reading the switch flag.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            pageIndex = 1;
            messageList.clear();
            initAnnounceManager();
            announcePresenter.requestAnnounce("1", "10", SplashActivity.pendingUrl, 0);
            requestMessages(false);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.news_layout: {
                if (!UserUtils.isLogin()) {
                    LoginActivityNew.start(this);
                } else {
                    // Opens the quick-news detail for the banner's announcement id with a title
                    // set; nothing happens until an announcement has loaded.
                    if (announceItem != null) {
                        String url = "https://portal.example/QuickNewsDetail?newsid=" + announceItem.getId();
                        openWebPage(url, false, false,  true );

                    }
                }
                break;
            }
            case R.id.show_more_icon_view_layout: {
                if (!UserUtils.isLogin()) {
                    LoginActivityNew.start(this);
                } else {
                    // Without a loaded announcement, a bean carrying only the city code from
                    // SplashActivity.pendingUrl is passed instead.
                    if (announceBean == null) {
                        announceBean = new AnnounceModelBean();
                        announceBean.setCityCode(SplashActivity.pendingUrl);
                    }
                    HomeAnnounceActivity.start(this, announceBean);
                }
                break;
            }
        }
    }


    private void openWebPage(String url, boolean showShareBtn, boolean isTongTianTa, boolean isShowTitle) {

        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(showShareBtn);
        bean.setTongTianTa(isTongTianTa);
        if (isShowTitle) {
            bean.setTitle("快讯详情");
        }

        // The sharetype marker overrides the showShareBtn argument only when it follows "?"
        // directly: "a?sharetype=jdsxnoshare" hides sharing, while "a?x=1&sharetype=jdsxnoshare"
        // leaves the argument in effect.
        if (url.contains("?sharetype=jdsxnoshare")) {
            bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            bean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttp(this, bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

}
