/*
 * Shows a paged, filterable list of a staff member's stores and lets them add one or several
 * stores to a clock-in plan for a chosen date. Each store page comes from ShopListPresenter, keyed
 * by pageIndex and pageSize plus an area filter string, a search keyword and level and scale ids;
 * every filter change sets pageIndex back to 1 and reloads. Area choices come from
 * AddressPresenter: initData first loads the user's province and city lists, which then allow-list
 * the top area level, and each pick in the four area tabs loads the next level into areaMap.
 * Select mode, switched by the add-plan button or by an EventBus string, marks rows in stores and
 * tracks picks in selectedStores; choosing a date sends the picked store ids to loadShopPlan.
 * EventBus also delivers filter results, area maps and area selections, so the fragment registers
 * in initData and unregisters in onDestroy.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.n;
import com.jd.hyt.R;
import com.jd.hyt.activity.PlanListActivity;
import com.jd.hyt.activity.ShopListFilterActivity;
import com.jd.hyt.activity.StaffCardRecordActivity;
import com.jd.hyt.activity.StaffClockInStoresActivity;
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
import com.jd.hyt.presenter.ShopListPresenter;
import com.jd.hyt.utils.AreaPopupWindow;
import com.jd.hyt.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * Handles clicks for the add-plan, filter, select-all and pick-date views, which initView wires to
 * this instance.
 */
public class StaffStoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Public and null-checked in the presenter callbacks, which can run before initView has bound
     * it.
     */
    public SmartRefreshLayout refreshLayout;

    private RecyclerView storeRecyclerView, tabRecyclerView;
    private TextView addPlanView, selectAllView, selectTimeView, selectedCountView;
    private EditCancelView searchView;
    private RelativeLayout selectLayout, noDataLayout;
    private MyStoreAdapter storeAdapter;
    private ShopTabAdapter tabAdapter;
    private ShopListPresenter storePresenter;
    /**
     * Rows on screen; the adapter is built on this same list. A first-page load replaces its
     * contents and later pages append to it.
     */
    private ArrayList<ClockInShopListBean.DataBeanX.DataBean> stores = new ArrayList<>();
    /**
     * Picks keyed by getId(), not storeId. The map outlives page loads, so onShopListLoaded can
     * put the select flag back on rows that come back from the server.
     */
    private HashMap<Integer, ClockInShopListBean.DataBeanX.DataBean> selectedStores = new HashMap<>();
    /**
     * True while rows toggle selection on tap instead of opening the card record screen.
     */
    private boolean selectMode = false;
    /**
     * Drives the select-all label: "取消" when true, "全选" when false.
     */
    private boolean allSelected = false;
    private AddressPresenter addressPresenter;
    private ArrayList<PinCityDataBean.DataBean.ProvinceListBean> provinces = new ArrayList<>();
    private ArrayList<PinCityDataBean.DataBean.CityListBean> cities = new ArrayList<>();
    private ArrayList<ShopTabBean> tabs = new ArrayList<>();
    private ImageView filterView;

    /**
     * One-based page number. Load-more raises it before the request, and a failed request past the
     * first page lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * areaFilter holds area ids joined with "-" and is empty when no area is set; keyword is the
     * trimmed search text, and empty means no search.
     */
    private String areaFilter = "", keyword = "";

    /**
     * Area lists keyed by level as a string, "0" to "3", matching tab positions. Lists built by
     * onAddressLoaded start with a "全部" entry whose id is -1.
     */
    public HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap = new HashMap<>();
    /**
     * Last area level loaded or received; the onAddressLoaded parameter with the same name shadows
     * it.
     */
    private int areaLevel = -1;
    private Dialog permissionDialog;
    /**
     * Level and scale options. They are seeded on the first filter click and replaced by the lists
     * that come back from the filter screen.
     */
    private ArrayList<ShopListFilterBean> levelFilters = new ArrayList<>(), scaleFilters = new ArrayList<>();

    /**
     * Address chosen through the area selection event. Ids of 0 mean unset, and onAddressLoaded
     * reads these ids to chain the next level load.
     */
    private AddressListDateBean.DataListBean selectedAddress;

    /**
     * Shown in the count label when the add-plan button switches select mode; nothing in this
     * class sets it to anything but 0.
     */
    private int selectedCount = 0;
    private ArrayList<AddressAreaListBean.DataBean> selectedAreas = new ArrayList<>();
    /**
     * Level and scale ids sent with each store list request; both start at 0.
     */
    private int levelId, scaleId;

    /**
     * Shared by the single-store and the multi-store plan flows; each flow builds a new picker
     * into it.
     */
    private com.bigkoo.pickerview.TimePickerView datePicker;

    /**
     * Builds the presenter on first use. Every load path calls this first, so loads work whichever
     * event arrives first.
     */
    public void initStorePresenter() {
        if (storePresenter == null) {
            storePresenter = new ShopListPresenter(activity, new ShopListPresenter.ShopListCallback() {
                @Override
                public void onShopListLoaded(ClockInShopListBean message) {

                    // Clearing before adding makes a first-page load replace the list instead of
                    // extending it.
                    if (pageIndex == 1) {
                        stores.clear();
                    }

                    // The empty view only shows for an empty first page; an empty later page
                    // leaves the loaded rows visible.
                    if (pageIndex == 1 && (message.getData() == null || message.getData().getData() == null
                            || message.getData().getData().size() == 0)) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        storeRecyclerView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        storeRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (message.getData() != null) {
                        if (message.getData().getData() != null) {
                            // Restores selection on fresh rows: if store id 7 was picked and page
                            // 1 reloads, the new row with id 7 gets setSelect(true) before it is
                            // added.
                            if (selectedStores.size() != 0) {
                                for (int i = 0; i < message.getData().getData().size(); i++) {
                                    if (selectedStores.get(message.getData().getData().get(i).getId()) != null) {
                                        message.getData().getData().get(i).setSelect(true);
                                    }
                                }
                            }
                            // Rows are appended in server order after any earlier pages.
                            stores.addAll(message.getData().getData());
                        }
                    }

                    // Recomputed over every loaded row, not only the new page. With no rows the
                    // loop never runs, so allSelected stays true and the label reads "取消".
                    allSelected = true;
                    for (int i = 0; i < stores.size(); i++) {
                        if (!stores.get(i).isSelect()) {
                            allSelected = false;
                            break;
                        }
                    }
                    if (allSelected) {
                        selectAllView.setText("取消");
                    } else {
                        selectAllView.setText("全选");
                    }
                    storeAdapter.setData(stores);
                    // The same two calls run in onShopListError, so the layout ends up the same
                    // way after either outcome.
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void onShopListError(String error) {
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                    // On a later page the index is rolled back: a load-more that moved to page 3
                    // and failed goes back to 2, so the next load-more asks for page 3 again.
                    if (pageIndex == 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        storeRecyclerView.setVisibility(View.GONE);
                    } else {
                        pageIndex--;
                    }
                }

                @Override
                public void onPlanLoaded(AddShopPlanDataBean message) {
                        ToastUtils.show(activity, message.getMsg());
                }

                @Override
                public void onPlanError(String error) {
                    ToastUtils.show(activity, error);
                }

                @Override
                public void onCitiesLoaded(PinCityDataBean message) {
                    // Provinces and cities the user may see; onAddressLoaded keeps only level "0"
                    // and "1" entries whose ids appear here.
                    if (message.getData().getProvinceList() != null && message.getData().getProvinceList().size() != 0) {
                        provinces.addAll(message.getData().getProvinceList());
                    }
                    if (message.getData().getCityList() != null && message.getData().getCityList().size() != 0) {
                        cities.addAll(message.getData().getCityList());
                    }

                    // The top-level area load runs only after the allow-lists arrive, so the
                    // province filter can use them.
                    initAddressPresenter();
                    addressPresenter.loadAddress(String.valueOf(0), "");

                }

                @Override
                public void onCityError(String error) {
                    // On failure the lists stay empty, so the level "0" result keeps only its
                    // added "全部" entry.
                    initAddressPresenter();
                    addressPresenter.loadAddress(String.valueOf(0), "");
                }
            });
        }
    }

    /**
     * Stores the string in the arguments under the key "inTheAuditDataBean" and sets PAGE_ID
     * before returning the fragment.
     */
    public static Fragment newInstance(String inTheAuditDataBean) {
        Bundle args = new Bundle();
        StaffStoreFragment fragment = new StaffStoreFragment();
        args.putString("inTheAuditDataBean", inTheAuditDataBean);
        fragment.setArguments(args);
        fragment.PAGE_ID = "sxMineStore";
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_store;
    }

    @Override
    protected void initView() {
        // One tab per area level, in order: province, city, district, town. The position is the
        // level, and an id of -1 means nothing has been chosen yet.
        tabs.add(new ShopTabBean("选择省", -1, false));
        tabs.add(new ShopTabBean("选择市", -1, false));
        tabs.add(new ShopTabBean("选择区", -1, false));
        tabs.add(new ShopTabBean("选择镇", -1, false));


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        filterView = (ImageView) findViewById(R.id.tv_filter_sort);
        addPlanView = (TextView) findViewById(R.id.add_plan_view);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);
        selectedCountView = (TextView) findViewById(R.id.selected_number_tv);
        selectAllView = (TextView) findViewById(R.id.selected_btn_tv);
        selectTimeView = (TextView) findViewById(R.id.selected_time_tv);
        addPlanView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        selectTimeView.setOnClickListener(this);

        tabRecyclerView = (RecyclerView) findViewById(R.id.tab_recyclerview);
        // Four columns, so all four tabs sit in one row.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        tabAdapter = new ShopTabAdapter(activity, tabs);
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setListener(new ShopTabAdapter.OnTabClickListener() {
            @Override
            public void onItemClick(int position) {

                // A tab opens only once the tab before it has an id. For example, tapping the city
                // tab while the province id is -1 only shows a toast.
                if (position > 0 && tabs.get(position - 1).getId() == -1) {
                    ToastUtils.show(activity, "请先选择上一级地址");
                } else {
                    // Toggles the tapped tab's highlight and turns all other tabs off.
                    for (int i = 0; i < tabs.size(); i++) {
                        if (i == position) {
                            tabs.get(i).setSelect(!tabs.get(i).isSelect());
                        } else {
                            tabs.get(i).setSelect(false);
                        }
                    }
                    tabAdapter.setTabs(tabs);

                    // The popup opens only when this level's list has loaded; before that a tap
                    // only toggles the highlight.
                    if (areaMap.get(position + "") != null && areaMap.get(position + "").size() > 0) {
                        final AreaPopupWindow areaPopupWindow = new AreaPopupWindow(activity, tabRecyclerView, areaMap.get(position + ""), new AreaSelectCallback() {
                            @Override
                            public void onSelect(AddressAreaListBean.DataBean area) {

                                // The tab takes the picked area's name and id. Picking "全部" sets
                                // the id to -1, which leaves this level out of the filter.
                                tabs.get(position).setNameStr(area.getAreaName());
                                tabs.get(position).setId(area.getAreaId());
                                tabs.get(position).setSelect(false);
                                tabAdapter.setTabs(tabs);
                                // Marks the matching entry in this level's list as selected.
                                for (int i = 0; i < areaMap.get(position + "").size(); i++) {
                                    if (areaMap.get(position + "").get(i).getAreaId() == area.getAreaId()) {
                                        areaMap.get(position + "").get(i).setSeclct(true);
                                    }
                                }
                                initAddressPresenter();
                                // Requests the next level under the pick. For example, province 11
                                // on tab 0 asks for level "1" with parent "11"; an area id of 0
                                // asks for nothing.
                                if (area.getAreaId() != 0)
                                    addressPresenter.loadAddress(String.valueOf(position + 1), area.getAreaId() + "");

                                // Resets every deeper tab to its placeholder with id -1, so a
                                // changed parent drops the old children.
                                for (int i = position + 1; i < tabs.size(); i++) {
                                    if (i == 0) {
                                        tabs.get(i).setNameStr("选择省");
                                        tabs.get(i).setId(-1);
                                    }
                                    if (i == 1) {
                                        tabs.get(i).setNameStr("选择市");
                                        tabs.get(i).setId(-1);
                                    }
                                    if (i == 2) {
                                        tabs.get(i).setNameStr("选择区");
                                        tabs.get(i).setId(-1);
                                    }
                                    if (i == 3) {
                                        tabs.get(i).setNameStr("选择镇");
                                        tabs.get(i).setId(-1);
                                    }
                                }

                                // Rebuilds the filter from the tabs in order, skipping ids of -1.
                                // Tab ids 11, 101, -1, -1 give "11-101".
                                areaFilter = "";
                                for (int i = 0; i < tabs.size(); i++) {
                                    if (tabs.get(i).getId() != -1) {
                                        if (i == 0) {
                                            areaFilter = tabs.get(i).getId() + "";
                                        } else {
                                            areaFilter = areaFilter + "-" + tabs.get(i).getId();
                                        }
                                    }
                                }

                                // Starts again from page 1 with the new area filter.
                                pageIndex = 1;
                                initStorePresenter();
                                storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);
                            }

                            @Override
                            public void onCancel() {

                                // Cancelling only removes the highlight; the tab's name and id
                                // stay as they were.
                                tabs.get(position).setSelect(false);
                                tabAdapter.setTabs(tabs);
                            }
                        });
                        areaPopupWindow.show(tabRecyclerView);
                    }

                }
            }
        });


        // The search box sits in an EditCancelView; its inner EditText also takes the editor
        // action listener set below.
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        storeRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        // The adapter gets the same list that the presenter callback fills.
        storeAdapter = new MyStoreAdapter(activity, stores);
        storeRecyclerView.setAdapter(storeAdapter);

        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // Load-more asks for the next page and refresh asks for page 1. Both reuse the current
        // area, keyword, level and scale filters.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex++;
                initStorePresenter();
                storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex = 1;
                initStorePresenter();
                storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);
            }
        });

        searchView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onTextChanged(String text) {
                // Emptying the box drops the keyword and reloads. Non-empty edits send nothing
                // until the editor action fires.
                if (TextUtils.isEmpty(text)) {

                    pageIndex = 1;
                    keyword = "";
                    initStorePresenter();
                    storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);
                }
            }

            @Override
            public void onSubmit(String msg) {

            }

            @Override
            public void onCancel() {

            }
        });

        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = true;
                // The keyword is stored before it is checked, so an empty box also clears the
                // keyword used by later loads.
                keyword = searchView.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show(activity, "请输入要搜索的门店名称");
                } else {
                    // Only actionId 3 starts a search; any other action with text leaves the list
                    // alone.
                    if (actionId == 3) {
                        //执行搜索动作
                        pageIndex = 1;
                        initStorePresenter();
                        storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);
                    }
                    isSearch = false;
                }
                // Returns true when the box is empty, which marks the action as handled; with text
                // it returns false.
                return isSearch;
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 100. For each denied permission whose rationale check returns
        // false, any dialog still showing is dismissed, and the Dialog returned for that
        // permission is kept and shown.
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//如果拒绝
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                    if (!b) {
                        //如果前面有拒绝过的
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            try {
                                // A dismiss that throws IllegalArgumentException is logged and
                                // skipped, so the new dialog is still shown.
                                permissionDialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        permissionDialog = n.c(activity, permissions[i]);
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
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view yet; in that case the
        // keyboard is left as it is.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void initData() {
        // Registered before any load starts, so filter and area events are delivered; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Created before the presenters can call back, because onAddressLoaded reads its ids.
        selectedAddress = new AddressListDateBean.DataListBean();

        initStorePresenter();
        // First store page with empty filters.
        storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);

       // The city result chains into the top-level area load through onCitiesLoaded or
       // onCityError.
       storePresenter.loadPinCities();

        // In select mode every row action except onItemClick does nothing.
        storeAdapter.setOnStoreClickListener(new MyStoreAdapter.StoreClickListener() {
            @Override
            public void onGoCardClick(int position) {
                //门店打卡
                if (!selectMode) {
                    // Opens the clock-in screen for the tapped store.
                    ClockInShopListBean.DataBeanX.DataBean shop = stores.get(position);
                    StaffClockInStoresActivity.start(activity, shop);
                }
            }

            @Override
            public void onDetailClick(int position) {
                if (!selectMode) {
                    ClockInShopListBean.DataBeanX.DataBean shop = stores.get(position);
                    // Copies the store's id, name, phones, picture, address and tgmv into the bean
                    // the plan list screen takes.
                    PlanListDataBean.DataBean.ShopListBean store = new PlanListDataBean.DataBean.ShopListBean();
                    store.setStoreId(shop.getStoreId());
                    store.setTgmv(shop.getTgmv());
                    store.setName(shop.getName());
                    store.setPhone(shop.getPhone());
                    store.setCustomerPhone(shop.getCustomerPhone());
                    store.setDoorheaderpic(shop.getDoorheaderpic());
                    store.setAddress(shop.getShopaddressdetail());
                    PlanListActivity.start(activity, store);
                }
            }

            @Override
            public void onMoreClick(int position) {
                //添加计划

                if (!selectMode) {
                    // Single-store plan: the chosen date and this store's id go straight to
                    // loadShopPlan, and select mode is not involved.
                    final ClockInShopListBean.DataBeanX.DataBean shop = stores.get(position);
                    datePicker = new com.bigkoo.pickerview.TimePickerView.Builder(activity, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // Hides the keyboard before the request.
                            hideKeyboard();
                            initStorePresenter();
                            storePresenter.loadShopPlan(formatDate(date), shop.getStoreId() + "");
                        }
                    }).e(getResources().getColor(R.color.color_333333))
                            .a(getResources().getColor(R.color.user_title_color))//确定按钮文字颜色
                            .b(getResources().getColor(R.color.color_999999))//取消按钮文字颜色
                            .d(getResources().getColor(R.color.white))
                            .c(getResources().getColor(R.color.white))
                            .b("取消")//取消按钮文字
                            .a("+加入")//确认按钮文字
                            .g(15)
                            .f(18)
                            .c("加入打卡计划")
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .a();//创建TimePickerView

                    datePicker.e();//显示TimePickerView
                }
            }

            @Override
            public void onItemClick(int position) {
                // In select mode a tap flips the row flag and keeps selectedStores in step with
                // it; otherwise it opens the card record screen for the store.
                if (selectMode) {
                    stores.get(position).setSelect(!stores.get(position).isSelect());

                    if (stores.get(position).isSelect()) {
                        selectedStores.put(stores.get(position).getId(), stores.get(position));
                    } else {
                        if (selectedStores.containsKey(stores.get(position).getId())) {
                            selectedStores.remove(stores.get(position).getId());
                        }
                    }
                    // The count comes from the map, so it also counts picks from rows that a
                    // first-page reload dropped.
                    selectedCountView.setText("已选门店:" + selectedStores.size() + "家");
                    // Same all-selected check as in onShopListLoaded, run over every loaded row.
                    allSelected = true;
                    for (int i = 0; i < stores.size(); i++) {
                        if (!stores.get(i).isSelect()) {
                            allSelected = false;
                            break;
                        }
                    }
                    if (allSelected) {
                        selectAllView.setText("取消");
                    } else {
                        selectAllView.setText("全选");
                    }
                    // Redraws the rows with their new flags while select mode stays on.
                    storeAdapter.setDataWithSelectMode(stores, selectMode);
                } else {
                    // Passes the store's storeId and false to the card record screen.
                    StaffCardRecordActivity.startWithShop(activity, stores.get(position).getStoreId(), false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Formats as year-month-day with two-digit month and day; a null date gives today's date.
     */
    public String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long time = System.currentTimeMillis();
        String d = null;
        if (date == null) {
            d = format.format(new Date(time));
        } else {
            d = format.format(date);
        }
        return d;
    }

    @Override
    public void refreshData() {

    }

    /**
     * Filter-screen result, marked by the "str" value. "mMemberDatas" holds the level options and
     * "datas" the scale options; the last selected entry of each list wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(Bundle bundle) {
        if (bundle.getString("str").equals("门店列表刷新")) {
            // scaleId is reset first, so a scale list with nothing selected sends 0.
            scaleId = 0;
            levelFilters=(ArrayList<ShopListFilterBean>)bundle.getSerializable("mMemberDatas");
            scaleFilters=(ArrayList<ShopListFilterBean>)bundle.getSerializable("datas");
            for (int i = 0; i <levelFilters.size() ; i++) {
                if(levelFilters.get(i).isSelect()){
                    // For example, with "黄金" selected in the seeded list, levelId becomes 3.
                    levelId=levelFilters.get(i).getId();
                }
            }
            for (int i = 0; i <scaleFilters.size() ; i++) {
                if(scaleFilters.get(i).isSelect()){
                    scaleId=scaleFilters.get(i).getId();
                }
            }
            // Reloads from page 1 with the new level and scale ids and the current area and
            // keyword.
            pageIndex = 1;
            initStorePresenter();
            storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);



        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops select mode and every pick.
        exitSelectMode();
    }

    @Override
    protected void leave() {
        super.leave();
        // Same exit as in onPause when the base class reports a leave.
        exitSelectMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPlan(String str) {
        // Enters select mode from outside, clearing every row flag and all picks before redrawing.
        if ("员工打卡添加计划".equals(str)) {
            selectMode = true;
            if (addPlanView != null) {
                addPlanView.setText("取消设置");
            }
            if (selectLayout != null) {
                selectLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < stores.size(); i++) {
                stores.get(i).setSelect(false);
                selectedStores.clear();
            }
            if (selectedCountView != null) {
                selectedCountView.setText("已选门店:" + selectedStores.size() + "家");
            }
            if (stores != null && storeAdapter != null) {
                storeAdapter.setDataWithSelectMode(stores, selectMode);
            }
        }
    }

    /**
     * Views are null-checked, so this also works when it runs before initView has bound them.
     */
    public void exitSelectMode() {
        selectMode = false;
        if (addPlanView != null) {
            addPlanView.setText("新增计划");
        }
        if (selectLayout != null) {
            selectLayout.setVisibility(View.GONE);
        }
        // Clears the flags on every loaded row as well as the map, so no row stays marked after
        // leaving select mode.
        for (int i = 0; i < stores.size(); i++) {
            stores.get(i).setSelect(false);
        }
        selectedStores.clear();
        if (selectedCountView != null) {
            selectedCountView.setText("已选门店:" + selectedStores.size() + "家");
        }
        if (stores != null && storeAdapter != null) {
            storeAdapter.setDataWithSelectMode(stores, selectMode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_plan_view:
                // Each click switches select mode on or off. Turning it off clears the row flags
                // and the picks, and hides the selection bar.
                selectMode = !selectMode;
                if (!selectMode) {
                    addPlanView.setText("新增计划");
                    sendClick("sx_1617347052751|1");
                    selectLayout.setVisibility(View.GONE);
                    for (int i = 0; i < stores.size(); i++) {
                        stores.get(i).setSelect(false);
                    }
                    selectedStores.clear();
                } else {
                    addPlanView.setText("取消设置");
                    // Entering select mode resets the select-all state so the first tap on it
                    // selects every row.
                    selectedCount = 0;
                    allSelected = false;
                    selectAllView.setText("全选");
                    selectLayout.setVisibility(View.VISIBLE);
                }
                selectedCountView.setText("已选门店:" + selectedCount + "家");
                storeAdapter.setDataWithSelectMode(stores, selectMode);
                break;
            case R.id.selected_btn_tv:
                // Select-all adds every loaded row to the map. The other branch clears the flags
                // and the whole map, so picks on rows that are no longer loaded are dropped too.
                if (!allSelected) {
                    for (int i = 0; i < stores.size(); i++) {
                        stores.get(i).setSelect(true);
                        selectedStores.put(stores.get(i).getId(), stores.get(i));
                    }
                    allSelected = true;
                    selectAllView.setText("取消");
                } else {
                    for (int i = 0; i < stores.size(); i++) {
                        stores.get(i).setSelect(false);
                        selectedStores.clear();
                    }
                    allSelected = false;
                    selectAllView.setText("全选");
                }
                selectedCountView.setText("已选门店:" + selectedStores.size() + "家");
                storeAdapter.setDataWithSelectMode(stores, selectMode);
                break;
            case R.id.selected_time_tv:
                // The date picker opens only when at least one store has been picked.
                if (selectedStores.size() == 0) {
                    ToastUtils.show(activity, "请选择要添加计划的门店");
                } else {
                    datePicker = new com.bigkoo.pickerview.TimePickerView.Builder(activity, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            hideKeyboard();

                            // The flag turns true after the first id, so commas only go between
                            // ids. Picks with storeIds 12 and 34 give "12,34"; the order follows
                            // HashMap iteration, not pick order.
                            StringBuilder shopCodes = new StringBuilder();
                            boolean isFirst = false;
                            for (ClockInShopListBean.DataBeanX.DataBean shop : selectedStores.values()) {
                                if (shop.isSelect()) {
                                    if (isFirst) {
                                        shopCodes.append(",");
                                    }
                                    isFirst = true;
                                    shopCodes.append(shop.getStoreId());
                                }
                            }

                            // Select mode is left before the request, so the rows redraw
                            // unselected while the plan is being sent.
                            for (int i = 0; i < stores.size(); i++) {
                                stores.get(i).setSelect(false);
                            }


                            selectMode = false;
                            storeAdapter.setDataWithSelectMode(stores, selectMode);
                            selectLayout.setVisibility(View.GONE);
                            selectedStores.clear();
                            addPlanView.setText("新增计划");

                            // One request carries the whole comma-joined id list with the chosen
                            // date.
                            initStorePresenter();
                            storePresenter.loadShopPlan(formatDate(date), shopCodes.toString());
                        }
                    }).a(Calendar.getInstance())
                            .e(getResources().getColor(R.color.color_333333))
                            .a(getResources().getColor(R.color.user_title_color))//确定按钮文字颜色
                            .b(getResources().getColor(R.color.color_999999))//取消按钮文字颜色
                            .d(getResources().getColor(R.color.white))
                            .c(getResources().getColor(R.color.white))
                            .b("取消")//取消按钮文字
                            .a("+加入")//确认按钮文字
                            .g(15)
                            .f(18)
                            .c("加入打卡计划")
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .a();//创建TimePickerView
                    datePicker.e();//显示TimePickerView
                }
                break;
            case R.id.tv_filter_sort:
                // Options are seeded only while the lists are empty; later opens pass back the
                // lists with the choices from the last filter result.
                if(scaleFilters.size()==0){
                    scaleFilters.add(new ShopListFilterBean("0-4999", 1, false));
                    scaleFilters.add(new ShopListFilterBean("5000-9999", 2, false));
                    scaleFilters.add(new ShopListFilterBean("10000-49999", 3, false));
                    scaleFilters.add(new ShopListFilterBean("50000-99999", 4, false));
                    scaleFilters.add(new ShopListFilterBean("100000及以上", 5, false));
                }
                if(levelFilters.size()==0){

                    // "全部" with id 0 starts selected, so the default level sent is 0.
                    levelFilters.add(new ShopListFilterBean("全部", 0, true));
                    levelFilters.add(new ShopListFilterBean("青铜", 1, false));
                    levelFilters.add(new ShopListFilterBean("白银", 2, false));
                    levelFilters.add(new ShopListFilterBean("黄金", 3, false));
                    levelFilters.add(new ShopListFilterBean("铂金", 4, false));
                    levelFilters.add(new ShopListFilterBean("钻石", 5, false));

                }
                // The filter screen gets both lists and sends them back through the Bundle event
                // handled by getAddress(Bundle).
                ShopListFilterActivity.start(activity,levelFilters,scaleFilters);
                break;
        }
    }

    /**
     * Built on first use; both the tab handler and the city callbacks call this before loading.
     */
    public void initAddressPresenter() {
        if (addressPresenter == null) {
            addressPresenter = new AddressPresenter(activity, new AddressPresenter.AddressCallback() {
                @Override
                public void onAddressLoaded(AddressAreaListBean message, String areaLevel) {
                    // Level "0": with no allowed provinces every entry is removed; otherwise only
                    // entries whose id equals a parsed provinceId stay. Walking backwards keeps
                    // removals from shifting entries not yet checked.
                    if (message.getData() != null) {
                        if (areaLevel.equals("0") && provinces.size() == 0) {
                            for (int i = message.getData().size() - 1; i >= 0; i--) {
                                message.getData().remove(i);
                            }
                        } else if (areaLevel.equals("0")) {
                            for (int i = message.getData().size() - 1; i >= 0; i--) {
                                boolean isHave = false;
                                for (int j = 0; j < provinces.size(); j++) {
                                    if (message.getData().get(i).getAreaId() == Integer.parseInt(provinces.get(j).getProvinceId())) {
                                        isHave = true;
                                    }
                                }
                                if (!isHave) {
                                    message.getData().remove(i);
                                }
                            }
                        }
                        // Level "1" is filtered against the city list only when that list is not
                        // empty; with an empty list every city is kept.
                        if (areaLevel.equals("1") && cities.size() != 0) {
                            for (int i = message.getData().size() - 1; i >= 0; i--) {
                                boolean isHave = false;
                                for (int j = 0; j < cities.size(); j++) {
                                    if (message.getData().get(i).getAreaId() == Integer.parseInt(cities.get(j).getCityId())) {
                                        isHave = true;
                                    }
                                }
                                if (!isHave) {
                                    message.getData().remove(i);
                                }
                            }
                        }
                        // Put first so the popup's first choice is "全部" with id -1, which clears
                        // that tab's id.
                        message.getData().add(0, new AddressAreaListBean.DataBean(-1, "全部"));
                    }
                    // Stored even when the data is null, replacing any earlier list for this
                    // level.
                    areaMap.put(String.valueOf(areaLevel), message.getData());
                    if (message != null && message.getData() != null && message.getData().size() != 0) {
                        // For levels "0" to "2", the entry matching selectedAddress is marked and
                        // the next level is requested when that id is not 0. Level "3" is only
                        // stored.
                        switch (areaLevel) {
                            case "0":
                                //省级别的
                                StaffStoreFragment.this.areaLevel = 0;
                                for (int i = 0; i < areaMap.get(String.valueOf(areaLevel)).size(); i++) {
                                    // Since selectedAddress starts with all ids 0, the first load
                                    // at level "0" marks nothing and stops the chain.
                                    if (areaMap.get(String.valueOf(areaLevel)).get(i).getAreaId() == selectedAddress.getProvinceId()) {
                                        areaMap.get(String.valueOf(areaLevel)).get(i).setSeclct(true);
                                        selectedAreas.add(areaMap.get(String.valueOf(areaLevel)).get(i));
                                    }
                                }

                                if (selectedAddress.getProvinceId() != 0) {
                                    // Province 11 asks for level "1" under "11"; when that
                                    // arrives, a set city id chains to level "2", and so on.
                                    addressPresenter.loadAddress(String.valueOf(1), selectedAddress.getProvinceId() + "");
                                }
                                break;
                            case "1":
                                //市级别的
                                StaffStoreFragment.this.areaLevel = 1;
                                for (int i = 0; i < areaMap.get(String.valueOf(areaLevel)).size(); i++) {
                                    if (areaMap.get(String.valueOf(areaLevel)).get(i).getAreaId() == selectedAddress.getCityId()) {
                                        areaMap.get(String.valueOf(areaLevel)).get(i).setSeclct(true);
                                        selectedAreas.add(areaMap.get(String.valueOf(areaLevel)).get(i));
                                    }
                                }

                                if (selectedAddress.getCityId() != 0) {
                                    addressPresenter.loadAddress(String.valueOf(2), selectedAddress.getCityId() + "");
                                }
                                break;
                            case "2":
                                //区级别的
                                StaffStoreFragment.this.areaLevel = 2;
                                for (int i = 0; i < areaMap.get(String.valueOf(areaLevel)).size(); i++) {
                                    if (areaMap.get(String.valueOf(areaLevel)).get(i).getAreaId() == selectedAddress.getCountryId()) {
                                        areaMap.get(String.valueOf(areaLevel)).get(i).setSeclct(true);
                                        selectedAreas.add(areaMap.get(String.valueOf(areaLevel)).get(i));
                                    }
                                }
                                if (selectedAddress.getCountryId() != 0) {
                                    addressPresenter.loadAddress(String.valueOf(3), selectedAddress.getCountryId() + "");
                                }


                                break;
                        }
                    }
                }

                @Override
                public void onAddressFailed(String error) {

                }

                @Override
                public void onAddressUpdated(UpdateAddressBean message) {

                }

                @Override
                public void onUpdateError(String error) {

                }

                @Override
                public void onShopAdded(ShopAddDataBean bean) {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onAddressParsed(ParrsingTextToAddressBean message) {

                }

                @Override
                public void onParseError(String error) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(HashMap<String, ArrayList<AddressAreaListBean.DataBean>> params) {
        // Replaces the whole map with the one sent by the event, so later tab taps use its lists.
        areaMap = params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(int str) {
        // Takes the level sent as an int event.
        areaLevel = str;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ArrayList<AddressAreaListBean.DataBean> selectAreas) {
        // A null list only clears selectedAreas; the address, filter and store list stay as they
        // were.
        selectedAreas = selectAreas;
        if (selectedAreas != null) {
            // Every level is cleared first so levels missing from a shorter selection stay at 0.
            selectedAddress.setProvinceId(0);
            selectedAddress.setProvinceName("");
            selectedAddress.setCityId(0);
            selectedAddress.setCityName("");
            selectedAddress.setCountryId(0);
            selectedAddress.setCountryName("");
            selectedAddress.setStreetId(0L);
            selectedAddress.setStreetName("");

            StringBuffer addressSb = new StringBuffer();
            // The list index is the level: index 0 is province, 1 city, 2 district, 3 street;
            // entries past index 3 only add their names.
            for (int i = 0; i < selectedAreas.size(); i++) {
                switch (i) {
                    case 0:
                        selectedAddress.setProvinceId(selectedAreas.get(i).getAreaId());
                        selectedAddress.setProvinceName(selectedAreas.get(i).getAreaName());
                        break;
                    case 1:
                        selectedAddress.setCityId(selectedAreas.get(i).getAreaId());
                        selectedAddress.setCityName(selectedAreas.get(i).getAreaName());
                        break;
                    case 2:
                        selectedAddress.setCountryId(selectedAreas.get(i).getAreaId());
                        selectedAddress.setCountryName(selectedAreas.get(i).getAreaName());
                        break;
                    case 3:
                        selectedAddress.setStreetId(selectedAreas.get(i).getAreaId());
                        selectedAddress.setStreetName(selectedAreas.get(i).getAreaName());
                        break;
                }
                addressSb.append(selectedAreas.get(i).getAreaName());
            }
            // Names are joined with no separator into the full address.
            selectedAddress.setFullAddress(addressSb.toString());
            // Always four parts, with 0 for unset levels: a province 11 and city 101 selection
            // gives "11-101-0-0".
            areaFilter=selectedAddress.getProvinceId()+"-"+selectedAddress.getCityId()+"-"+selectedAddress.getCountryId()+"-"+selectedAddress.getStreetId();

            // Reloads the store list from page 1 with the new area filter.
            pageIndex = 1;
            initStorePresenter();
            storePresenter.loadShopList(pageIndex, pageSize, areaFilter, keyword, levelId, scaleId);

        }
    }


    /**
     * Given to AreaPopupWindow by the tab handler, which uses onSelect to set the tab and reload
     * and uses onCancel to remove the highlight.
     */
    public interface AreaSelectCallback {
        void onSelect(AddressAreaListBean.DataBean bean);

        void onCancel();
    }


}
