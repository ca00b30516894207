/*
 * Lists the user's favorited products page by page and lets them remove items. CollectPresenter2
 * fetches pages with loadList, and its callbacks fill dataList, which is the very list handed to
 * CollectActivityAdapter, so the adapter shows whatever the activity changes. Selection lives in
 * each bean's select flag, while editMode, allSelected and menuState drive the bottom edit bar and
 * the adapter's display mode. Deletion starts from a long press or the delete button: the chosen
 * SKUs are joined into selectedSkus, a confirm dialog calls deleteCollect, and on success the
 * flagged beans are removed locally without reloading. initData relies on the views found in
 * initView, and setEditMode needs the adapter that initData creates.
 */
package com.jd.hyt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.CollectActivityAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CollectDeleteDataBean;
import com.jd.hyt.bean.CollectListDataBean;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.CollectPresenter2;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏页面
 */
public class CollectActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout editLayout;
    private LinearLayout selectAllLayout;
    private TextView selectAllView;
    private TextView deleteView;
    private RadioButton selectAllRadio;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private boolean editMode = false; //是否编辑模式
    private boolean allSelected = false; //是否全选
    /**
     * One-based page number of the last request. It is raised before a load-more request and
     * lowered again in onLoadFailed, so a failed page is requested again next time.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private CollectPresenter2 presenter;
    /**
     * Shared with the adapter from initData onward. Adding, removing or flagging beans here
     * changes what the list shows after refresh or notifyDataSetChanged.
     */
    private ArrayList<CollectListDataBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private RelativeLayout noDataLayout;
    private boolean hasSelection = false; //是否有选中的商品
    /**
     * Recomputed on every tap in edit mode, by checking whether any bean is still unselected.
     */
    private boolean allItemsSelected = false;
    /**
     * Display mode passed to adapter.refresh: "show" while editing and "" otherwise. onLoadSuccess
     * reuses it, so newly loaded pages match the current mode.
     */
    private String menuState = "";

    /**
     * Kept so that onDeleteSuccess can close whichever confirm dialog started the deletion.
     */
    private Dialog dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_collect;
    }


    @Override
    protected void initView() {
        PAGE_ID = "hyt_favorite ";
        setNavigationTitle("我的收藏");
        setNavigationBarBgColor(getResources().getColor(R.color.white));
        editLayout = findViewById(R.id.eidt_layout);
        selectAllLayout = findViewById(R.id.all_seclet_layut);
        noDataLayout = findViewById(R.id.no_data_view_layout);
        selectAllLayout.setOnClickListener(this);
        // The empty-state view doubles as a retry button: tapping it reloads from page 1.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                presenter.loadList(pageIndex, pageSize);
            }
        });
        selectAllView = findViewById(R.id.all_seclet_view);
        selectAllRadio = findViewById(R.id.radio_btn);
        deleteView = findViewById(R.id.delete_btn);
        recyclerView = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));

        /**
         * 导航栏，右侧按钮编辑事件
         */
        setNavigationRightButton("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode, and the right button's text becomes the action that leaves
                // the current mode.
                if (!editMode) {
                    menuState = "show";
                    setEditMode(true, "完成");

                } else {
                    menuState = "";
                    setEditMode(false, "管理");

                }
            }
        });
        deleteView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
    }

    /**
     * Switching in either direction clears every bean's select flag, so no selection survives a
     * mode change. Leaving edit mode also resets the select-all radio and its label and hides the
     * edit bar.
     */
    public void setEditMode(boolean isEditMode, String titleName) {
        this.editMode = isEditMode;
        setNavigationRightButton(titleName, R.color.black);
        if (isEditMode) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelect(false);
            }
            adapter.refresh(recyclerView, dataList, "show");
            editLayout.setVisibility(View.VISIBLE);
        } else {
            allSelected = false;
            selectAllView.setText("全选");
            selectAllRadio.setChecked(false);
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelect(false);
            }
            editLayout.setVisibility(View.GONE);
            adapter.refresh(recyclerView, dataList, "");
        }
    }

    @Override
    protected void initData() {
        // The adapter receives dataList itself, so later changes to the list need no new adapter.
        adapter = new CollectActivityAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        initPresenter();
        // Requests the first page right away. Refresh restarts at page 1, and load-more asks for
        // the next page.
        presenter.loadList(pageIndex, pageSize);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.loadList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageIndex = pageIndex + 1;
                presenter.loadList(pageIndex, pageSize);
            }
        });
        adapter.setItemClickListener(new CollectActivityAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In edit mode a tap toggles that item, then checks the whole list. For example,
                // with three items and two already selected, selecting the third checks the radio
                // and changes the label to "取消".
                if (editMode) {
                    if (dataList.get(position).isSelect()) {
                        dataList.get(position).setSelect(false);
                    } else {
                        dataList.get(position).setSelect(true);
                    }
                    allItemsSelected = true;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!dataList.get(i).isSelect()) {
                            allItemsSelected = false;
                            break;
                        }
                    }
                    if (allItemsSelected) {
                        selectAllRadio.setChecked(true);
                        allSelected = true;
                        selectAllView.setText("取消");
                    } else {
                        selectAllRadio.setChecked(false);
                        allSelected = false;
                        selectAllView.setText("全选");
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // Outside edit mode a tap logs a click event with the item's SKU. Product
                    // details open only when the SKU is non-empty, and it must then parse as a
                    // long.
                    CollectListDataBean.DataBeanX.DataBean bean = dataList.get(position);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("skuId", bean.getSku());
                    sendClick("hyt_1603360205507|1", UserUtils.getPin(), map);
                    if (bean.getSku() != null && !bean.getSku().equals("")) {
                        long skuId = Long.valueOf(bean.getSku());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", skuId);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(CollectActivity.this, skuId);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press works only outside edit mode and deletes a single item. Flagging
                // the item as selected lets onDeleteSuccess find it, and cancelling clears every
                // flag again.
                if (!editMode) {
                    menuState = "";
                    selectedSkus = dataList.get(position).getSku();
                    dataList.get(position).setSelect(true);
                    dialog = ConfirmDialog.show(false, CollectActivity.this, "确定删除选中的商品吗?", "取消",
                            "确定", new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    presenter.deleteCollect(selectedSkus);
                                }

                                @Override
                                public void onCancel() {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        dataList.get(i).setSelect(false);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Comma-separated SKUs to delete. It is set by a long press or by the delete button and read
     * when the dialog is confirmed.
     */
    private String selectedSkus;

    public void initPresenter() {
        // Builds the presenter only once, so repeated calls keep the same callbacks.
        if (presenter == null) {
            presenter = new CollectPresenter2(this, new CollectPresenter2.CollectCallback() {
                @Override
                public void onLoadSuccess(CollectListDataBean collectListDataBean) {
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                    // A non-empty page replaces the list when it is page 1 and is appended
                    // otherwise. An empty page shows the empty state only if nothing was loaded
                    // before, so an empty load-more keeps the current items on screen.
                    if (collectListDataBean.getData() != null && collectListDataBean.getData().getData() != null &&
                            collectListDataBean.getData().getData().size() != 0) {
                        noDataLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (pageIndex == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(collectListDataBean.getData().getData());
                        adapter.refresh(recyclerView, dataList, menuState);
                    } else {
                        if (dataList.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onLoadFailed(String message) {
                    // Undoes the increment from onLoadMore. For example, if loading page 3 fails,
                    // pageIndex goes back to 2 and the next load-more asks for page 3 again. Page
                    // 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    if (dataList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }

                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtils.show(CollectActivity.this, errorMsg);
                }


                @Override
                public void onDeleteSuccess(CollectDeleteDataBean collectDeleteDataBean) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                    // Walks the list backwards, so removing an item does not shift the items still
                    // to be checked. Removing index 4 leaves indices 0 to 3 unchanged.
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        if (dataList.get(i).isSelect()) {
                            dataList.remove(dataList.get(i));
                        }

                    }
                    if (dataList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    // Clears the mode and calls setEditMode(false), so after a delete the page
                    // always returns to normal mode with select-all reset.
                    menuState = "";
                    setEditMode(false, "管理");
                    ToastUtils.show(CollectActivity.this, "删除成功");
                }
            });
        }
    }

    private CollectActivityAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the select-all row and its label toggle selection. Every bean is flagged or
            // unflagged, and the list is redrawn in "show" mode.
            case R.id.all_seclet_layut:
            case R.id.all_seclet_view:
                if (!allSelected) {
                    allSelected = true;
                    selectAllRadio.setChecked(true);
                    selectAllView.setText("取消");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(true);

                    }
                    adapter.refresh(recyclerView, dataList, "show");
                } else {
                    allSelected = false;
                    selectAllRadio.setChecked(false);
                    selectAllView.setText("全选");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(false);

                    }
                    adapter.refresh(recyclerView, dataList, "show");
                }
                break;
            case R.id.delete_btn:
                hasSelection = false;
                // Keeps the edit display for any page loaded while the confirm dialog is open.
                menuState = "show";
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelect()) {
                        // Each selected SKU is followed by a comma. For example, SKUs 11 and 22
                        // build "11,22,", and the trailing comma is cut below to give "11,22".
                        buffer.append(dataList.get(i).getSku() + ",");
                        hasSelection = true;
                    }
                }
                // With nothing selected the button does nothing and no dialog appears.
                if (hasSelection) {
                    if (null != buffer && !buffer.equals("")) {
                        selectedSkus = buffer.substring(0, buffer.length() - 1);
                    }
                    dialog = ConfirmDialog.show(false, CollectActivity.this, "确定删除选中的商品吗?",
                            "取消", "确定", new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    presenter.deleteCollect(selectedSkus);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                }


                break;
        }
    }


    /**
     * Opens the favorites page with no extras: loading always starts at page 1.
     */
    public static void start(Context content) {
        Intent intent = new Intent(content, CollectActivity.class);
        content.startActivity(intent);
    }

}
