/*
 * Shows a paged list of addresses returned by requests with type argument 1. It supports
 * pull-to-refresh, load-more, and deleting a row after a confirm dialog. initView builds the list,
 * the refresh layout and the listeners, and initData creates the presenter and asks for page 1.
 * The presenter's callback object then updates the fields it shares with the listeners:
 * addressList, pageNum and totalPage. selectedPosition carries the tapped row from the delete
 * click, through the dialog's confirm handler, to showDeleteResult.
 */
package com.jd.hyt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.hyt.R;
import com.jd.hyt.adapter.ToAuditAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddressListDateBean;
import com.jd.hyt.bean.DeleteAddressBean;
import com.jd.hyt.bean.UpdateAddressBean;
import com.jd.hyt.presenter.AddressListPresenter;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;

public class ToAuditActivity extends BaseActivity {
    private AddressListPresenter presenter;
    private TwinklingRefreshLayout refreshLayout;
    private ToAuditAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;
    /**
     * Handed to the adapter at construction and changed in place by the presenter callbacks: page
     * 1 replaces its contents and later pages append to it.
     */
    private ArrayList<AddressListDateBean.DataListBean> addressList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Stays 0 until a non-empty page arrives, so a load-more before then takes the stop branch,
     * because pageNum 1 >= 0.
     */
    private int totalPage;
    private Dialog confirmDialog;
    /**
     * Kept in a field because the confirm handler and the delete result both run later than the
     * click that sets it.
     */
    private int selectedPosition;

    public static void start(Context context) {
        Intent intent = new Intent(context, ToAuditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_to_audit;
    }

    @Override
    protected void initView() {
        setNavigationTitle("待审核地址");
        setNavigationBarBgColor(getResources().getColor(R.color.white));

        // The adapter gets the same list object, and every later change to it is pushed with
        // refreshData.
        adapter = new ToAuditAdapter(this, addressList);

        refreshLayout = findViewById(R.id.address_layout);
        recyclerView = findViewById(R.id.recycle_view);
        noDataLayout = findViewById(R.id.no_data_view_layout);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                // Resetting to page 1 makes showAddressList clear the old rows before adding the
                // new ones, instead of appending a duplicate first page.
                pageNum = 1;
                presenter.requestAddressList(pageNum, pageSize, 1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                // last page reached: just stop the loading indicators
                if (pageNum >= totalPage) {
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                } else {
                    // Incremented before the request so showAddressList sees pageNum > 1 and
                    // appends. For example, with totalPage 3 and pageNum 2, page 3 is requested,
                    // and the next load-more stops because 3 >= 3.
                    pageNum++;
                    presenter.requestAddressList(pageNum, pageSize, 1);
                }
            }
        });

        adapter.setOnDeleteClickListener(new ToAuditAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // Remember which row was tapped; the dialog's onConfirm reads it only after the
                // user answers.
                selectedPosition = position;
                confirmDialog = ConfirmDialog.show(false, ToAuditActivity.this, "确定删除选中的地址吗?", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // String concatenation turns the id into the string form that
                        // deleteAddress takes.
                        presenter.deleteAddress("" + addressList.get(selectedPosition).getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // The refresh and delete listeners from initView read this field only when they fire, so
        // it must be set before any gesture reaches them.
        presenter = new AddressListPresenter(this, new AddressListPresenter.AddressListView() {
            @Override
            public void showDeleteResult(DeleteAddressBean bean) {
                // Drops the row at the position stored when the dialog opened; the list is then
                // pushed to the adapter again.
                addressList.remove(selectedPosition);
                adapter.refreshData(recyclerView, addressList);
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.cancel();
                    confirmDialog.dismiss();
                }
                // Removing the last row switches to the empty placeholder, as an empty first page
                // does.
                if (addressList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void showMessageWithType(String message, int type) {
                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
                // The placeholder is shown only for type 1 on the first page, so a message during
                // load-more keeps the rows already shown.
                if (type == 1 && pageNum == 1) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again; for example, 3 drops back to 2.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void showUpdateMessage(String message, int type) {

            }

            @Override
            public void showMessage(String message) {

            }

            @Override
            public void showAddressList(AddressListDateBean bean) {
                // An empty or null page shows the placeholder only on page 1; a later empty page
                // leaves the list and pageNum unchanged.
                if (bean == null || bean.getDataList() == null || bean.getDataList().size() == 0) {
                    if (pageNum == 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Page 1 replaces the list, because a refresh also requests page 1.
                    if (pageNum == 1) {
                        addressList.clear();
                    }
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // totalPage is taken from every non-empty page, so onLoadMore always compares
                    // against the latest value.
                    totalPage = bean.getTotalPage();
                    addressList.addAll(bean.getDataList());
                    adapter.refreshData(recyclerView, addressList);
                }
                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
            }

            @Override
            public void showShopAddressList(AddressListDateBean bean) {

            }

            @Override
            public void showUpdateResult(UpdateAddressBean bean, int type) {

            }
        });
        // The first request uses pageNum 1 and pageSize 10.
        presenter.requestAddressList(pageNum, pageSize, 1);
    }
}
