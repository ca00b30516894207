/*
 * Shows the user's stores in a paged, pull-to-refresh list that can be narrowed by a four-level
 * area tab bar, a name search and member and sales filters, and lets stores be added to a dated
 * visit plan one at a time or through a multi-select mode. Each reload sets or advances
 * pageNumber, calls loadShops() so the shop presenter exists, then asks that presenter for a page.
 * Its callback merges the page into storeList and re-marks stores remembered in selectedStores.
 * Area options come from a chain: loadPinCity fills provinceList and cityList, then
 * AddressPresenter loads each area level into areaMap, trimmed to ids found in those lists.
 * EventBus subscribers, registered in initData and unregistered in onDestroy, receive filter
 * results, area selections, a replacement area cache and a request to enter select mode.
 */
package com.jd.hyt.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.n;
import com.jd.hyt.R;
import com.jd.hyt.activity.CardRecordActivity;
import com.jd.hyt.activity.ClockInStoresActivity;
import com.jd.hyt.activity.PlanListActivity;
import com.jd.hyt.activity.ShopListFilterActivity;
import com.jd.hyt.adapter.MyStoreAdapter;
import com.jd.hyt.adapter.ShopTabAdapter;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.AddShopPlanDataBean;
import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.bean.AddressListDateBean;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.ParrsingTextToAddressBean;
import com.jd.hyt.bean.PinCityDataBean;
import com.jd.hyt.bean.PlanListDataBean;
import com.jd.hyt.bean.ShopAddDataBean;
import com.jd.hyt.bean.ShopListFilterBean;
import com.jd.hyt.bean.ShopTabBean;
import com.jd.hyt.bean.UpdateAddressBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.AddressPresenter;
import com.jd.hyt.presenter.ClockInShopPresenter;
import com.jd.hyt.utils.AreaPickerPopup;
import com.jd.hyt.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the add-plan, filter, select-all and pick-date views wired in
 * initView; the fields below are shared by the presenter callbacks, the adapter listener and the
 * EventBus subscribers.
 */
public class MyStoreFragment extends BaseFragment implements View.OnClickListener {

    private MyStoreAdapter storeAdapter;

    public SmartRefreshLayout refreshLayout;

    /**
     * Stores currently shown, built up page by page; it is cleared only when page 1 arrives, and
     * the adapter is given this same list, so positions from adapter callbacks index straight into
     * it.
     */
    private ArrayList<ClockInShopListBean.DataBeanX.DataBean> storeList = new ArrayList<>();
    /**
     * Stores picked in select mode, keyed by getId(); the map survives page reloads so the loaded
     * callback can re-mark stores picked earlier, while plan requests use getStoreId() instead, so
     * the two ids must not be mixed.
     */
    private HashMap<Integer, ClockInShopListBean.DataBeanX.DataBean> selectedStores = new HashMap<>();

    private EditCancelView searchView;

    /**
     * Created lazily by loadShops(); every store, plan and province/city request in this class
     * goes through it.
     */
    private ClockInShopPresenter shopListPresenter;
    /**
     * Created lazily by loadAreas(); each requested area level comes back through its
     * onAddressLoaded callback.
     */
    private AddressPresenter areaPresenter;

    private RecyclerView tabRecyclerView;
    private ShopTabAdapter tabAdapter;

    /**
     * Filled by onPinCityLoaded; onAddressLoaded drops province and city entries whose ids do not
     * appear here.
     */
    private ArrayList<PinCityDataBean.DataBean.ProvinceListBean> provinceList = new ArrayList<>();
    private ArrayList<PinCityDataBean.DataBean.CityListBean> cityList = new ArrayList<>();


    /**
     * Four tabs, index 0 to 3, for province, city, district and town; an id of -1 means the level
     * is unchosen, and the tab index doubles as the areaMap key and the area level.
     */
    private ArrayList<ShopTabBean> tabList = new ArrayList<>();

    /**
     * Page counter starting at 1; every new query resets it to 1 and load-more advances it.
     */
    private int pageNumber = 1;
    private int pageSize   = 10;

    private TextView addPlanView;
    private RelativeLayout selectLayout;
    private TextView selectedCountText;
    private TextView selectAllBtn;
    private TextView selectTimeBtn;


    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;
    /**
     * Area options per level, keyed by the level as a string from "0" to "3" so a tab position can
     * look up its list; each list begins with an id -1 entry added in onAddressLoaded.
     */
    public HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap = new HashMap<>();

    /**
     * Last area level stored by onAddressLoaded or posted through getAddress(int).
     */
    private int areaLevel = -1;

    /**
     * Hyphen-joined area ids sent as the area filter of every store request, for example "11-1001"
     * when only province 11 and city 1001 are chosen on the tabs.
     */
    private String areaFilterIds;
    private String searchKeyword;
    /**
     * Options for the filter screen, filled with defaults on first use and replaced by the lists
     * read in getAddress(Bundle).
     */
    private ArrayList<ShopListFilterBean> memberFilters = new ArrayList<>();
    private ArrayList<ShopListFilterBean> filterList = new ArrayList<>();
    /**
     * Filter ids sent with every store request; both start at 0 and are taken from the flagged
     * filter entries.
     */
    private int selectedMemberId;
    private int selectedFilterId;

    private ImageView filterSortIcon;

    /**
     * True while stores are being picked for a plan; item taps then toggle selection instead of
     * opening other screens.
     */
    private boolean selectMode = false;
    /**
     * Whether every loaded store is flagged; it sets the select-all button text and chooses which
     * branch of the select-all click runs.
     */
    private boolean allSelected = false;

    /**
     * Area chosen through the area screen, created in initData; its ids decide which deeper level
     * onAddressLoaded requests next.
     */
    private AddressListDateBean.DataListBean selectedAddress;

    /**
     * Area entries marked as chosen; onAddressLoaded appends to it and getAddress(ArrayList)
     * replaces it.
     */
    private ArrayList<AddressAreaListBean.DataBean> selectedAreas = new ArrayList<>();

    private com.bigkoo.pickerview.TimePickerView timePicker;

    /**
     * Kept so a dialog that is still showing can be dismissed before a new one takes its place.
     */
    private Dialog permissionDialog;

    /**
     * Only creates the shop presenter on the first call and sends no request, so each caller
     * follows it with a shopListPresenter call; repeat calls keep the first instance because of
     * the null check.
     */
    public void loadShops() {
        if (shopListPresenter == null) {
            shopListPresenter = new ClockInShopPresenter(activity, new ClockInShopPresenter.ClockInShopCallback() {
                @Override
                public void onClockInShopsLoaded(ClockInShopListBean clockInShopListBean) {
                    // Page 1 marks a fresh query, so earlier results are dropped; later pages are
                    // appended.
                    if (pageNumber == 1) {
                        storeList.clear();
                    }

                    // The empty view appears only for an empty first page; an empty later page
                    // leaves the list visible.
                    if (pageNumber == 1 && (clockInShopListBean.getData().getData() == null || clockInShopListBean.getData().getData().size() == 0)) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }


                    if (clockInShopListBean.getData() != null && clockInShopListBean.getData().getData() != null) {
                        // Beans from the server carry no selection, so stores picked before this
                        // page arrived are flagged again here.
                        if (selectedStores.size() != 0) {
                            for (int i = 0; i < clockInShopListBean.getData().getData().size(); i++) {
                                if (selectedStores.get(clockInShopListBean.getData().getData().get(i).getId()) != null) {
                                    clockInShopListBean.getData().getData().get(i).setSelect(true);
                                }
                            }
                        }

                        // Appending to the same list the adapter holds keeps adapter positions
                        // matching storeList indexes.
                        storeList.addAll(clockInShopListBean.getData().getData());
                    }

                    // Select-all state is recomputed over every loaded store; with an empty list
                    // the loop never runs and allSelected stays true.
                    allSelected = true;
                    for (int i = 0; i < storeList.size(); i++) {
                        if (!storeList.get(i).isSelect()) {
                            allSelected = false;
                            break;
                        }
                    }

                    if (allSelected) {
                        selectAllBtn.setText("取消");
                    } else {
                        selectAllBtn.setText("全选");
                    }


                    storeAdapter.setData(storeList);
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void onClockInShopsFail(String errorMsg) {
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                    // A failed first page shows the empty view; a failed later page undoes the
                    // increment made in onLoadMore.
                    if (pageNumber == 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        --pageNumber;
                    }
                }

                @Override
                public void onShopPlanLoaded(AddShopPlanDataBean shopPlanDataBean) {
                    // The plan result from either the single-store or the multi-store picker is
                    // only reported as a toast.
                    ToastUtils.show(activity, shopPlanDataBean.getMsg());

                }

                @Override
                public void onShopPlanFail(String errorMsg) {
                    ToastUtils.show(activity, errorMsg);
                }

                @Override
                public void onPinCityLoaded(PinCityDataBean pinCityDataBean) {

                    // Each list is appended only when it is non-null and non-empty.
                    if (pinCityDataBean.getData().getProvinceList() != null && pinCityDataBean.getData().getProvinceList().size() != 0) {
                        provinceList.addAll(pinCityDataBean.getData().getProvinceList());
                    }
                    if (pinCityDataBean.getData().getCityList() != null && pinCityDataBean.getData().getCityList().size() != 0) {
                        cityList.addAll(pinCityDataBean.getData().getCityList());
                    }

                    // The province level, level "0" with an empty parent id, is requested next;
                    // loadAreas() runs first so areaPresenter is not null.
                    loadAreas();
                    areaPresenter.loadAddress(String.valueOf(0), "");

                }

                @Override
                public void onPinCityFail(String errorMsg) {
                    // The area chain starts even on failure; provinceList then stays empty, so
                    // onAddressLoaded removes every province and only the id -1 entry remains.
                    loadAreas();
                    areaPresenter.loadAddress(String.valueOf(0), "");
                }

            });
        }
    }

    /**
     * Stores the string argument under "inTheAuditDataBean" and sets the inherited PAGE_ID to
     * "sxMineStore" on the new fragment.
     */
    public static Fragment newInstance(String inTheAuditDataBean) {

        Bundle bundle = new Bundle();
        MyStoreFragment fragment = new MyStoreFragment();
        bundle.putString("inTheAuditDataBean", inTheAuditDataBean);
        fragment.setArguments(bundle);
        fragment.PAGE_ID = "sxMineStore";
        return fragment;

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_store;

    }

    @Override
    public void refreshData() {

    }

    /**
     * Builds the views and listeners, then starts the area chain with loadPinCity; initData relies
     * on storeAdapter being created here.
     */
    @Override
    protected void initView() {
        // Placeholder tabs with id -1; the tab click handler treats id -1 as unchosen and blocks
        // opening any level below it.
        tabList.add(new ShopTabBean("选择省", -1, false));
        tabList.add(new ShopTabBean("选择市", -1, false));
        tabList.add(new ShopTabBean("选择区", -1, false));
        tabList.add(new ShopTabBean("选择镇", -1, false));

        refreshLayout = findViewById(R.id.refreshLayout);
        noDataLayout = findViewById(R.id.no_data_view_layout);
        filterSortIcon = findViewById(R.id.tv_filter_sort);
        addPlanView = findViewById(R.id.add_plan_view);
        selectLayout = findViewById(R.id.select_layout);
        selectedCountText = findViewById(R.id.selected_number_tv);
        selectAllBtn = findViewById(R.id.selected_btn_tv);
        selectTimeBtn = findViewById(R.id.selected_time_tv);
        addPlanView.setOnClickListener(this);
        filterSortIcon.setOnClickListener(this);
        selectAllBtn.setOnClickListener(this);
        selectTimeBtn.setOnClickListener(this);
        tabRecyclerView = findViewById(R.id.tab_recyclerview);
        // Four columns put the four area tabs in one row.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        tabAdapter = new ShopTabAdapter(activity, tabList);
        tabRecyclerView.setAdapter(tabAdapter);

        tabAdapter.setListener(new ShopTabAdapter.OnTabClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: tapping the city tab at position 1 while the province tab still has id
                // -1 only shows a toast.
                if (position > 0 && tabList.get(position - 1).getId() == -1) {
                    ToastUtils.show(activity, "请先选择上一级地址");
                } else {
                    // Tapping the highlighted tab again turns it off, and every other tab is
                    // turned off, so at most one tab is highlighted.
                    for (int i = 0; i < tabList.size(); i++) {
                        if (i == position) {
                            tabList.get(i).setSelect(!tabList.get(i).isSelect());
                        } else {
                            tabList.get(i).setSelect(false);
                        }
                    }

                    tabAdapter.setTabs(tabList);
                    // The popup opens only once this level's options are in areaMap; before then a
                    // tap just changes the highlight.
                    if (areaMap.get("" + position) != null && areaMap.get("" + position).size() > 0) {
                        AreaPickerPopup areaPickerPopup = new AreaPickerPopup(activity, tabRecyclerView, areaMap.get("" + position), new AreaSelectListener() {
                            @Override
                            public void onAreaPicked(AddressAreaListBean.DataBean areaPicked) {
                                tabList.get(position).setNameStr(areaPicked.getAreaName());
                                tabList.get(position).setId(areaPicked.getAreaId());
                                tabList.get(position).setSelect(false);

                                tabAdapter.setTabs(tabList);

                                // Flags the picked entry in the cached list for this level.
                                for (int m = 0; m < areaMap.get("" + position).size(); m++) {
                                    if (areaMap.get("" + position).get(m).getAreaId() == areaPicked.getAreaId()) {
                                        areaMap.get("" + position).get(m).setSeclct(true);
                                    }
                                }
                                // loadAreas() ensures the presenter exists, then the next level,
                                // position + 1, is requested with the picked id as its parent.
                                loadAreas();
                                areaPresenter.loadAddress(String.valueOf(position + 1), "" + areaPicked.getAreaId());

                                // Deeper tabs go back to placeholder text and id -1 because their
                                // old choices belonged to the previous parent.
                                for (int i = position + 1; i < tabList.size(); i++) {
                                    if (i == 0) {
                                        tabList.get(i).setNameStr("选择省");
                                        tabList.get(i).setId(-1);
                                    }
                                    if (i == 1) {
                                        tabList.get(i).setNameStr("选择市");
                                        tabList.get(i).setId(-1);
                                    }
                                    if (i == 2) {
                                        tabList.get(i).setNameStr("选择区");
                                        tabList.get(i).setId(-1);
                                    }
                                    if (i == 3) {
                                        tabList.get(i).setNameStr("选择镇");
                                        tabList.get(i).setId(-1);
                                    }
                                }

                                // Joins the ids of chosen tabs with hyphens and skips unchosen
                                // ones; tabs holding 11, 1001, -1 and -1 give "11-1001".
                                areaFilterIds = "";
                                for (int i = 0; i < tabList.size(); i++) {
                                    if (tabList.get(i).getId() != -1) {
                                        if (i == 0) {
                                            areaFilterIds = "" + tabList.get(i).getId();
                                        } else {
                                            areaFilterIds = areaFilterIds + "-" + tabList.get(i).getId();
                                        }
                                    }
                                }
                                // A new area filter restarts paging so the list is replaced rather
                                // than appended.
                                pageNumber = 1;
                                loadShops();
                                shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);

                            }

                            @Override
                            public void onCleared() {
                                // Clearing only removes the highlight; the tab's chosen area and
                                // the current filter are unchanged.
                                tabList.get(position).setSelect(false);
                                tabAdapter.setTabs(tabList);
                            }
                        });
                        areaPickerPopup.show(tabRecyclerView);
                    }
                }
            }
        });


        searchView = findViewById(R.id.editcancel_view);
        recyclerView = findViewById(R.id.recycle_view);

        // 设置管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        // The adapter receives storeList itself, the same list later passed to setData.
        storeAdapter = new MyStoreAdapter(activity, storeList);
        recyclerView.setAdapter(storeAdapter);

        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0f);
        refreshLayout.d(true);
        // Pull-down refresh restarts at page 1 with the current area, keyword and filter ids.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failure steps pageNumber back so
                // the same page is asked for again.
                ++pageNumber;
                loadShops();
                shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadShops();
                shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);
            }
        });


        searchView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String result) {

                // Only an emptied box triggers a reload, which drops the keyword; typed text waits
                // for the search action.
                if (TextUtils.isEmpty(result)) {
                    pageNumber = 1;
                    searchKeyword = "";
                    loadShops();
                    shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);
                }
            }

            @Override
            public void onSubmit(String result) {

            }
        });

        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is taken from the box on every editor action, before the action type
                // is checked.
                searchKeyword = searchView.getEditText().getText().toString().trim();
                // Returning true consumes the action, so an empty search sends no request.
                if (TextUtils.isEmpty(searchKeyword)) {
                    ToastUtils.show(activity, "请输入要搜索的门店名称");
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNumber = 1;
                    loadShops();
                    shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);
                    // Returning false leaves the action to the default handling after the request
                    // starts.
                    return false;
                }
                return false;
            }
        });
        // Creates the shop presenter, then loads the province and city lists whose callbacks start
        // the area chain.
        loadShops();
        shopListPresenter.loadPinCity();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < permission.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //如果没有授权，进行提示
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission[i])) {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            // dismiss can throw IllegalArgumentException when the dialog's window
                            // is no longer attached; catching it lets the new dialog still be
                            // created and shown.
                            try {
                                permissionDialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        // Keeping the returned dialog lets a later denial in the same loop dismiss
                        // it first.
                        permissionDialog = n.c(activity, permission[i]);
                        permissionDialog.show();

                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * peekDecorView returns null when the window has no decor yet; then there is no token and
     * nothing is hidden.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Registers for EventBus events, then loads the first page with the starting filters;
     * storeAdapter must already exist, which initView provides.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Starts blank; getAddress(ArrayList) fills its ids and names, and onAddressLoaded reads
        // its ids.
        selectedAddress = new AddressListDateBean.DataListBean();

        loadShops();
        shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);

        // Every position passed here indexes storeList directly.
        storeAdapter.setOnStoreClickListener(new MyStoreAdapter.StoreClickListener() {
            @Override
            public void onGoCardClick(int position) {
                //跳转打卡门店详情
                if (!selectMode) {
                    ClockInShopListBean.DataBeanX.DataBean storeBean = storeList.get(position);
                    // Opens the clock-in screen for the tapped store, outside select mode only.
                    ClockInStoresActivity.startClockIn(activity, storeBean);

                }
            }

            @Override
            public void onDetailClick(int position) {
                if (!selectMode) {
                    // Copies the fields the plan list screen needs into a ShopListBean; the
                    // address comes from getShopaddressdetail.
                    ClockInShopListBean.DataBeanX.DataBean storeBean = storeList.get(position);
                    PlanListDataBean.DataBean.ShopListBean shopListBean = new PlanListDataBean.DataBean.ShopListBean();
                    shopListBean.setStoreId(storeBean.getStoreId());
                    shopListBean.setTgmv(storeBean.getTgmv());
                    shopListBean.setName(storeBean.getName());
                    shopListBean.setPhone(storeBean.getPhone());
                    shopListBean.setCustomerPhone(storeBean.getCustomerPhone());
                    shopListBean.setDoorheaderpic(storeBean.getDoorheaderpic());
                    shopListBean.setAddress(storeBean.getShopaddressdetail());
                    //跳转该门店的计划列表页
                    PlanListActivity.start(activity, shopListBean);
                }
            }

            @Override
            public void onMoreClick(int position) {
                // Outside select mode, opens a date picker for this single store; the chosen date
                // is sent with this store's storeId alone.
                if (!selectMode) {
                    ClockInShopListBean.DataBeanX.DataBean storeBean = storeList.get(position);
                    // Only year, month and day are enabled by setType, so formatDate reduces the
                    // picked Date to a day.
                    timePicker = new com.bigkoo.pickerview.TimePickerView.Builder(activity, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            hideKeyboard();
                            loadShops();
                            // loadShops() precedes the call so shopListPresenter is not null.
                            shopListPresenter.loadShopPlan(formatDate(date), "" + storeBean.getStoreId());

                        }
                    })
                            .a(Calendar.getInstance())
                            .e(getResources().getColor(R.color.color_333333))
                            .a(getResources().getColor(R.color.user_title_color))
                            .b(getResources().getColor(R.color.color_999999))
                            .d(getResources().getColor(R.color.white))
                            .c(getResources().getColor(R.color.white))
                            .b("取消")
                            .a("+加入")
                            .g(15)
                            .f(18)
                            .c("加入打卡计划")
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .a();//年月日时分秒 的显示与否
                    timePicker.e();
                }

            }

            @Override
            public void onItemClick(int position) {
                // In select mode a tap toggles the store and keeps selectedStores in step, adding
                // it under getId() or removing that key.
                if (selectMode) {
                    storeList.get(position).setSelect(!storeList.get(position).isSelect());
                    if (storeList.get(position).isSelect()) {
                        selectedStores.put(storeList.get(position).getId(), storeList.get(position));
                    } else {
                        if (selectedStores.containsKey(storeList.get(position).getId())) {
                            selectedStores.remove(storeList.get(position).getId());
                        }
                    }

                    selectedCountText.setText("已选门店:" + selectedStores.size() + "家");

                    // Recomputed after each toggle; deselecting one of ten flagged stores, for
                    // example, switches the button back to its select-all text.
                    allSelected = true;
                    for (int i = 0; i < storeList.size(); i++) {
                        if (!storeList.get(i).isSelect()) {
                            allSelected = false;
                            break;
                        }
                    }

                    if (allSelected) {
                        selectAllBtn.setText("取消");
                    } else {
                        selectAllBtn.setText("全选");
                    }

                    storeAdapter.setDataWithSelectMode(storeList, selectMode);
                } else {

                    //跳转到打卡记录列表
                    CardRecordActivity.startForShop(activity, storeList.get(position).getStoreId(), false);
                }

            }
        });
    }

    /**
     * Leaves select mode, clears every store flag and the selected map, and redraws the list; the
     * null checks let it run even when the views or the adapter have not been created.
     */
    public void resetSelection() {
        selectMode = false;
        if (addPlanView != null) {
            addPlanView.setText("新增计划");
        }
        if (selectLayout != null) {
            selectLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < storeList.size(); i++) {
            storeList.get(i).setSelect(false);
        }
        selectedStores.clear();
        if (selectedCountText != null) {
            selectedCountText.setText("已选门店:" + selectedStores.size() + "家");
        }

        // storeList is created with the field, so the adapter check is the one that can skip this.
        if (storeList != null && storeAdapter != null) {
            storeAdapter.setDataWithSelectMode(storeList, selectMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any unfinished selection is dropped when the fragment pauses, so it comes back outside
        // select mode.
        resetSelection();
    }

    @Override
    protected void leave() {
        super.leave();
        // Same reset as onPause, run after the base class handles leave.
        resetSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData; EventBus keeps a reference to registered subscribers
        // until they unregister.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens; a null
     * date falls back to the current time, and a new formatter is built on every call.
     */
    public String formatDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime=System.currentTimeMillis();
        if (date==null){
            String time=sdf.format(new Date(currentTime));
            return time;
        }else {
            String time=sdf.format(date);
            return time;
        }

    }

    /**
     * Receives every Bundle posted on EventBus; only one whose "str" value equals the store-list
     * refresh marker changes anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(Bundle bundle) {
        String address = bundle.getString("str");
        if (address.equals("门店列表刷新")) {
            // selectedFilterId falls back to 0 when no sales entry is flagged, while
            // selectedMemberId keeps its previous value when no member entry is.
            selectedFilterId = 0;
            memberFilters = (ArrayList<ShopListFilterBean>) bundle.getSerializable("mMemberDatas");
            filterList = (ArrayList<ShopListFilterBean>) bundle.getSerializable("datas");

            // When several entries are flagged, the last one wins because neither loop breaks.
            for (int i = 0; i < memberFilters.size(); i++) {
                if (memberFilters.get(i).isSelect()) {
                    selectedMemberId = memberFilters.get(i).getId();
                }
            }
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).isSelect()) {
                    selectedFilterId = filterList.get(i).getId();
                }
            }

            // New filter ids restart paging from page 1.
            pageNumber = 1;
            loadShops();
            shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);
        }
    }

    /**
     * Every String posted on EventBus arrives here; only the add-plan marker acts, entering select
     * mode with an emptied selection much as the add-plan button does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPlan(String addPlan) {
        if ("地勤打卡添加计划".equals(addPlan)) {
            selectMode = true;
            if (addPlanView != null) {
                addPlanView.setText("取消设置");
            }
            if (selectLayout != null) {
                selectLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < storeList.size(); i++) {
                storeList.get(i).setSelect(false);
                selectedStores.clear();
            }
            if (selectedCountText != null) {
                selectedCountText.setText("已选门店:" + selectedStores.size() + "家");
            }

            if (storeList != null && storeAdapter != null) {
                storeAdapter.setDataWithSelectMode(storeList, selectMode);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles select mode; turning it off clears all flags and the selected map and
            // records a click event through sendClick.
            case R.id.add_plan_view:
                selectMode = !selectMode;

                if (!selectMode) {
                    addPlanView.setText("新增计划");

                    sendClick("sx_1617347052751|1");

                    selectLayout.setVisibility(View.GONE);
                    for (int i = 0; i < storeList.size(); i++) {
                        storeList.get(i).setSelect(false);
                    }
                    selectedStores.clear();
                } else {
                    // Entering select mode resets the select-all state and shows the selection
                    // bar.
                    addPlanView.setText("取消设置");
                    allSelected = false;
                    selectAllBtn.setText("全选");
                    selectLayout.setVisibility(View.VISIBLE);
                }
                // Runs for both branches so the count always matches selectedStores.
                selectedCountText.setText("已选门店:" + selectedStores.size() + "家");
                storeAdapter.setDataWithSelectMode(storeList, selectMode);
                break;

            case R.id.selected_btn_tv:
                // Select-all adds each loaded store to the map; stores on pages not yet loaded are
                // not included.
                if (!allSelected) {
                    for (int i = 0; i < storeList.size(); i++) {
                        storeList.get(i).setSelect(true);
                        selectedStores.put(storeList.get(i).getId(), storeList.get(i));
                    }
                    allSelected = true;
                    selectAllBtn.setText("取消");
                } else {
                    // Deselect-all clears every flag and empties the whole map.
                    for (int i = 0; i < storeList.size(); i++) {
                        storeList.get(i).setSelect(false);
                        selectedStores.clear();
                    }
                    allSelected = false;
                    selectAllBtn.setText("全选");
                }
                selectedCountText.setText("已选门店:" + selectedStores.size() + "家");
                storeAdapter.setDataWithSelectMode(storeList, selectMode);
                break;


            case R.id.selected_time_tv:
                // Without a selection there is nothing to plan, so only a toast is shown and no
                // picker opens.
                if (selectedStores.size() == 0) {
                    ToastUtils.show(activity, "请选择要添加计划的门店");
                    break;
                }
                timePicker = new com.bigkoo.pickerview.TimePickerView.Builder(activity, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        hideKeyboard();
                        loadShops();
                        int count = 0;
                        StringBuilder shopSb = new StringBuilder();
                        // Builds a comma list of storeIds from the map; stores with storeIds 5, 9
                        // and 12 give "5,9,12" in HashMap iteration order, and entries whose flag
                        // is off are skipped.
                        for (Integer storeId : selectedStores.keySet()) {
                            if (selectedStores.get(storeId).isSelect()) {
                                if (count != 0) {
                                    shopSb.append(",");
                                }
                                count++;
                                shopSb.append(selectedStores.get(storeId).getStoreId());

                            }
                        }

                        // The selection is cleared and select mode left before the request; shopSb
                        // already holds the ids, so emptying the map does not change what is sent.
                        for (int i = 0; i < storeList.size(); i++) {
                            storeList.get(i).setSelect(false);
                        }

                        selectMode = false;
                        storeAdapter.setDataWithSelectMode(storeList, selectMode);
                        selectLayout.setVisibility(View.GONE);
                        selectedStores.clear();

                        addPlanView.setText("新增计划");
                        // Sends the chosen day with the comma list; the result arrives in
                        // onShopPlanLoaded or onShopPlanFail.
                        shopListPresenter.loadShopPlan(formatDate(date), shopSb.toString());
                    }
                })
                        .a(Calendar.getInstance())
                        .e(getResources().getColor(R.color.color_333333))
                        .a(getResources().getColor(R.color.user_title_color))
                        .b(getResources().getColor(R.color.color_999999))
                        .d(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.white))
                        .b("取消")
                        .a("+加入")
                        .g(15)
                        .f(18)
                        .c("加入打卡计划")
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .a();//年月日时分秒 的显示与否
                timePicker.e();
                break;

            // Default options are built only once; sales bands get ids 1 to 5 and member levels
            // ids 0 to 5, with id 0 preselected.
            case R.id.tv_filter_sort:
                if (filterList.size() == 0) {
                    filterList.add(new ShopListFilterBean("0-4999", 1, false));
                    filterList.add(new ShopListFilterBean("5000-9999", 2, false));
                    filterList.add(new ShopListFilterBean("10000-49999", 3, false));
                    filterList.add(new ShopListFilterBean("50000-99999", 4, false));
                    filterList.add(new ShopListFilterBean("100000及以上", 5, false));

                }

                if (memberFilters.size() == 0) {
                    memberFilters.add(new ShopListFilterBean("全部", 0, true));
                    memberFilters.add(new ShopListFilterBean("青铜", 1, false));
                    memberFilters.add(new ShopListFilterBean("白银", 2, false));
                    memberFilters.add(new ShopListFilterBean("黄金", 3, false));
                    memberFilters.add(new ShopListFilterBean("铂金", 4, false));
                    memberFilters.add(new ShopListFilterBean("钻石", 5, false));
                }
                // getAddress(Bundle) replaces both lists from the keys "mMemberDatas" and "datas".
                ShopListFilterActivity.start(activity, memberFilters, filterList);
                break;
        }
    }

    /**
     * Like loadShops, only creates the area presenter on the first call; callers request a level
     * themselves, and onAddressLoaded is the only callback that does anything.
     */
    public void loadAreas() {
        if (areaPresenter == null) {
            areaPresenter = new AddressPresenter(activity, new AddressPresenter.AddressCallback() {

                @Override
                public void onAddressLoaded(AddressAreaListBean dataBean, String level) {

                    if (dataBean.getData() != null) {
                        // With no province list every province is removed, leaving only the id -1
                        // entry added below.
                        if (level.equals("0") && provinceList.size() == 0) {
                            for (int i = dataBean.getData().size() - 1; i >= 0; i--) {
                                dataBean.getData().remove(i);
                            }
                        } else if (level.equals("0")) {
                            // Walks backwards so removing an entry does not shift the ones still
                            // to check; getShopAddressProvince must hold a decimal integer or
                            // parseInt throws NumberFormatException.
                            for (int i = dataBean.getData().size() - 1; i >= 0; i--) {
                                boolean hasShop = false;
                                for (int j = 0; j < provinceList.size(); j++) {
                                    if (dataBean.getData().get(i).getAreaId() == Integer.parseInt(provinceList.get(j).getShopAddressProvince())) {
                                        hasShop = true;
                                    }
                                }
                                if (!hasShop) {
                                    dataBean.getData().remove(i);
                                }

                            }
                        }

                        // Cities are trimmed the same way, but only when cityList is non-empty;
                        // otherwise all cities are kept, and levels 2 and 3 are never trimmed.
                        if (level.equals("1") && cityList.size() != 0) {
                            for (int i = dataBean.getData().size() - 1; i >= 0; i--) {
                                boolean hasShop = false;
                                for (int j = 0; j < cityList.size(); j++) {
                                    if (dataBean.getData().get(i).getAreaId() == Integer.parseInt(cityList.get(j).getShopAddressCity())) {
                                        hasShop = true;
                                    }
                                }
                                if (!hasShop) {
                                    dataBean.getData().remove(i);
                                }
                            }
                        }

                        // Picking this id -1 entry on a tab sets that tab's id back to -1, so the
                        // level is left out of areaFilterIds.
                        dataBean.getData().add(0, new AddressAreaListBean.DataBean(-1, "全部"));
                    }

                    // Stored under the level string so the tab at the same position finds it.
                    areaMap.put(String.valueOf(level), dataBean.getData());

                    if (dataBean == null || dataBean.getData() == null || dataBean.getData().size() == 0) {
                        return;
                    }

                    // Each case flags the entry matching selectedAddress and, when that id is
                    // non-zero, loads the next level, so a saved address cascades down: province
                    // id 11 requests level 1 with parent 11, and so on until an id is 0; level 3
                    // has no case.
                    switch (level) {
                        case "0":
                            areaLevel = 0;
                            for (int i = 0; i < areaMap.get(String.valueOf(level)).size(); i++) {
                                if (areaMap.get(String.valueOf(level)).get(i).getAreaId() == selectedAddress.getProvinceId()) {
                                    areaMap.get(String.valueOf(level)).get(i).setSeclct(true);
                                    selectedAreas.add(areaMap.get(String.valueOf(level)).get(i));
                                }
                            }
                            if (selectedAddress.getProvinceId() != 0) {
                                areaPresenter.loadAddress(String.valueOf(1), "" + selectedAddress.getProvinceId());
                            }
                            break;
                        case "1":
                            areaLevel = 1;
                            for (int i = 0; i < areaMap.get(String.valueOf(level)).size(); i++) {
                                if (areaMap.get(String.valueOf(level)).get(i).getAreaId() == selectedAddress.getCityId()) {
                                    areaMap.get(String.valueOf(level)).get(i).setSeclct(true);
                                    selectedAreas.add(areaMap.get(String.valueOf(level)).get(i));
                                }
                            }
                            if (selectedAddress.getCityId() != 0) {
                                areaPresenter.loadAddress(String.valueOf(2), "" + selectedAddress.getCityId());
                            }
                            break;
                        case "2":
                            areaLevel = 2;
                            for (int i = 0; i < areaMap.get(String.valueOf(level)).size(); i++) {
                                if (areaMap.get(String.valueOf(level)).get(i).getAreaId() == selectedAddress.getCountryId()) {
                                    areaMap.get(String.valueOf(level)).get(i).setSeclct(true);
                                    selectedAreas.add(areaMap.get(String.valueOf(level)).get(i));
                                }
                            }
                            if (selectedAddress.getCountryId() != 0) {
                                areaPresenter.loadAddress(String.valueOf(3), "" + selectedAddress.getCountryId());
                            }
                            break;
                    }
                }

                @Override
                public void onShopAdded(ShopAddDataBean addDataBean) {

                }

                @Override
                public void onError(String errorMsg) {

                }

                @Override
                public void onAddressUpdated(UpdateAddressBean dataBean) {

                }

                @Override
                public void onUpdateError(String errorMsg) {

                }

                @Override
                public void onAddressParsed(ParrsingTextToAddressBean dataBean) {

                }

                @Override
                public void onParseError(String errorMsg) {

                }

                @Override
                public void onAddressFailed(String errorMsg) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap) {
        this.areaMap = areaMap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(int tabPosition) {
        this.areaLevel = tabPosition;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ArrayList<AddressAreaListBean.DataBean> areaList) {
        //在选择省市区的界面，已经选中的列表
        this.selectedAreas = areaList;
        if (this.selectedAreas == null) {
            return;
        }

        // Every level is reset first so levels missing from a shorter list end up with id 0 and an
        // empty name.
        selectedAddress.setProvinceId(0);
        selectedAddress.setProvinceName("");
        selectedAddress.setCityId(0);
        selectedAddress.setCityName("");
        selectedAddress.setCountryId(0);
        selectedAddress.setCountryName("");
        selectedAddress.setStreetId(0);
        selectedAddress.setStreetName("");

        StringBuffer buffer = new StringBuffer();
        // Indexes 0 to 3 map to province, city, district and town; any further entries only add
        // their names to the full address.
        for (int i = 0; i < this.selectedAreas.size(); i++) {
            switch (i) {
                case 0:
                    selectedAddress.setProvinceId(this.selectedAreas.get(i).getAreaId());
                    selectedAddress.setProvinceName(this.selectedAreas.get(i).getAreaName());
                    break;
                case 1:
                    selectedAddress.setCityId(this.selectedAreas.get(i).getAreaId());
                    selectedAddress.setCityName(this.selectedAreas.get(i).getAreaName());
                    break;
                case 2:
                    selectedAddress.setCountryId(this.selectedAreas.get(i).getAreaId());
                    selectedAddress.setCountryName(this.selectedAreas.get(i).getAreaName());
                    break;
                case 3:
                    selectedAddress.setStreetId(this.selectedAreas.get(i).getAreaId());
                    selectedAddress.setStreetName(this.selectedAreas.get(i).getAreaName());
                    break;
            }

            buffer.append(this.selectedAreas.get(i).getAreaName());  //把地址拼接
        }
        selectedAddress.setFullAddress(buffer.toString());   //赋值完整的地址

        // All four ids are always written, 0 for missing levels, so province 1 and city 72 give
        // "1-72-0-0", whereas the tab path leaves unchosen levels out.
        areaFilterIds = selectedAddress.getProvinceId() + "-" + selectedAddress.getCityId() + "-" + selectedAddress.getCountryId() + "-" + selectedAddress.getStreetId();

        pageNumber = 1;
        loadShops();
        shopListPresenter.loadClockInShops(pageNumber, pageSize, areaFilterIds, searchKeyword, selectedMemberId, selectedFilterId);

    }

    /**
     * Passed to AreaPickerPopup by the tab click handler; onAreaPicked receives the chosen entry
     * and onCleared only removes the tab highlight.
     */
    public interface AreaSelectListener {
        void onAreaPicked(AddressAreaListBean.DataBean areaPicked);

        void onCleared();
    }

}
