/*
 * Shows a paged list of the user's addresses with pull-to-refresh and load-more, and lets the user
 * edit a row, delete one or mark one as default, each through an AddressListPresenter whose
 * callbacks update the shared addressList and the adapter. Every onResume resets currentPage to 1,
 * reloads page one and also requests a second list whose size drives a badge. Delete and
 * set-default store the tapped row in selectedPosition and show a confirm dialog; the presenter's
 * result callbacks read that same index and close the dialog. When opened through startForResult,
 * tapping a row returns that address to the caller.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.hyt.R;
import com.jd.hyt.adapter.AddressListAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddressListDateBean;
import com.jd.hyt.bean.DeleteAddressBean;
import com.jd.hyt.bean.UpdateAddressBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.AddressListPresenter;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述：地址列表
 */
public class MAddressListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private TextView addAddressView;
    private RelativeLayout noDataLayout;

    private AddressListPresenter presenter;
    private AddressListAdapter adapter;
    /**
     * Shared backing list: the adapter is built over it, and each page result is appended here,
     * with page 1 clearing it first.
     */
    private ArrayList<AddressListDateBean.DataListBean> addressList = new ArrayList<>();

    /**
     * Set from the "intgramall" extra; only when true does a row tap return a result.
     */
    private boolean selectFromResult = false;
    /**
     * Request code passed by startForResult, which the calling activity receives back in
     * onActivityResult.
     */
    public static int requestCode = 20000;

    /**
     * Latest confirm dialog, closed by the presenter callbacks once a delete or update finishes.
     */
    private Dialog dialog;

    /**
     * Row index held between the dialog tap and the presenter callback; showDeleteResult removes
     * this row and showUpdateResult marks it default.
     */
    private int selectedPosition;

    /**
     * 1-based page counter; the list callback treats page 1 as a fresh load that replaces the rows
     * and later pages as appends.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Set from each non-empty response; load-more stops requesting once currentPage equals it.
     */
    private int totalPages;
    private RelativeLayout redBubbleLayout;
    private TextView redBubbleView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MAddressListActivity.class));
    }

    /**
     * Adds the "intgramall" extra so row taps send the chosen address back with RESULT_OK.
     */
    public static void startForResult(Activity activity){
        Intent intent = new Intent(activity,MAddressListActivity.class);
        intent.putExtra("intgramall",true);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_address_lists;
    }

    @Override
    protected void initView() {
        PAGE_ID = "hyt_address";
        hideNavigationBar();
        // Defaults to false, so a plain start() only browses and edits.
        selectFromResult = getIntent().getBooleanExtra("intgramall", false);
        ((LinearLayout) findViewById(R.id.navigation_lefts)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((LinearLayout) findViewById(R.id.ly_right_navs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClick("hyt_1603350215625|1");
                ToAuditActivity.start(MAddressListActivity.this);
            }
        });

        redBubbleLayout = (RelativeLayout) findViewById(R.id.red_bubble_layout);
        redBubbleView = (TextView) findViewById(R.id.red_bubble_view);
        adapter = new AddressListAdapter(this, addressList);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.address_layout);
        addAddressView = (TextView) findViewById(R.id.add_address_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        // Both listeners pass 3 as the last argument, the same type that showMessageWithType
        // checks before showing the empty view on a failed first page.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                currentPage = 1;
                presenter.requestAddressList(currentPage, pageSize, 3);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                // On the last page no request is sent, but the same f() and g() calls that follow
                // every list response still run on the layout.
                if (currentPage == totalPages) {
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                } else {
                    // Example: after page 1 with totalPages 3, load-more asks for page 2, and the
                    // callback appends it because currentPage is no longer 1.
                    currentPage = currentPage + 1;
                    presenter.requestAddressList(currentPage, pageSize, 3);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addAddressView.setOnClickListener(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemActionListener(new AddressListAdapter.ItemActionListener() {
            @Override
            public void onEditClick(int position) {
                EditAddressActviity.startForEdit(MAddressListActivity.this, addressList.get(position));
            }

            @Override
            public void onDeleteClick(int position) {
                selectedPosition = position;
                // The index goes into a field rather than being captured, so onConfirm and
                // showDeleteResult both read the same value.
                dialog = ConfirmDialog.show(false, MAddressListActivity.this, "确定删除选中的地址吗?", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The id is turned into a String by concatenation with an empty string.
                        presenter.deleteAddress(addressList.get(selectedPosition).getId() + "");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onSetDefaultClick(int position) {
                selectedPosition = position;
                dialog = ConfirmDialog.show(false, MAddressListActivity.this, "确定将此地址设置为默认地址吗?", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Passes type 1, which showUpdateResult and showUpdateMessage check before
                        // acting.
                        presenter.updateAddress(addressList.get(selectedPosition), 1);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onItemClick(int position) {
                // Without the result flag a tap does nothing; the cast throws ClassCastException
                // at runtime unless the bean implements Serializable.
                if (selectFromResult) {
                    Intent intent = new Intent();
                    intent.putExtra("addressData", (Serializable) addressList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * onResume方法会多次调用，每次回到本界面都会刷新一次数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created lazily on the first resume, and later resumes reuse it.
        ensurePresenter();
        currentPage = 1;
        presenter.requestAddressList(currentPage, pageSize, 3);
        // Fetches page 1 with 20 items and type 1 for the badge only; it never touches addressList
        // or currentPage.
        presenter.requestShopAddressList(1, 20, 1);
    }

    public void ensurePresenter() {
        if (presenter == null) {
            presenter = new AddressListPresenter(this, new AddressListPresenter.AddressListView() {
                @Override
                public void showAddressList(AddressListDateBean dataListBean) {
                    // Only a non-empty page changes the rows; a null or empty result leaves
                    // existing rows, and on page 1 shows the empty view instead.
                    if (dataListBean != null && dataListBean.getDataList() != null && dataListBean.getDataList().size() != 0) {
                        // Clearing on page 1 makes a refresh or resume replace the rows instead of
                        // appending duplicates.
                        if (currentPage == 1) {
                            addressList.clear();
                        }
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        totalPages = dataListBean.getTotalPage();
                        addressList.addAll(dataListBean.getDataList());
                        adapter.updateData(recyclerView, addressList);
                    } else {
                        if (currentPage == 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    // Runs on both branches, so f() and g() are called on the layout after every
                    // list response.
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                }

                @Override
                public void showShopAddressList(AddressListDateBean shopAddressListBean) {
                    // An empty list hides the badge.
                    if (shopAddressListBean.getDataList() != null && shopAddressListBean.getDataList().size() != 0) {
                        redBubbleLayout.setVisibility(View.VISIBLE);
                        // Sizes 1 to 10 show the exact count; 11 or more show "10+".
                        if (shopAddressListBean.getDataList().size() < 11) {
                            redBubbleView.setText(shopAddressListBean.getDataList().size() + "");
                        }else{
                            redBubbleView.setText("10+");
                        }

                    } else {
                        redBubbleLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void showMessageWithType(String msg, int type) {
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                    // Only a type-3 message on page 1 swaps in the empty view; a failed later page
                    // keeps the rows already shown.
                    if (type == 3 && currentPage == 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void showDeleteResult(DeleteAddressBean deleteAddressBean) {
                    // Relies on addressList still matching the index stored when the delete dialog
                    // opened.
                    addressList.remove(selectedPosition);
                    adapter.updateData(recyclerView, addressList);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                    // Deleting the last row switches to the empty view directly, without a new
                    // request.
                    if (addressList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void showMessage(String msg) {
                    // The toast appears only while a dialog is open; with no dialog showing, the
                    // message is dropped.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                        dialog.dismiss();
                        ToastUtils.show(MAddressListActivity.this, msg);
                    }
                }

                @Override
                public void showUpdateResult(UpdateAddressBean updateAddressBean, int type) {
                    // Example: with three rows and selectedPosition 1, rows 0 and 2 get 0 and row
                    // 1 gets 1, so exactly one row is default locally without reloading.
                    if (type == 1) {
                        for (int i = 0; i < addressList.size(); i++) {
                            if (i == selectedPosition) {
                                addressList.get(i).setDefaultAddress(1);
                            } else {
                                addressList.get(i).setDefaultAddress(0);
                            }
                        }
                        adapter.updateData(recyclerView, addressList);
                        Toast.makeText(MAddressListActivity.this, updateAddressBean.getData().getMsg(),
                                Toast.LENGTH_LONG).show();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void showUpdateMessage(String msg, int type) {
                    // Only type-1 (set-default) errors reach the user; other types are ignored
                    // here.
                    if (type == 1) {
                        ToastUtils.show(MAddressListActivity.this, msg);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is registered with this listener; it opens EditAddressActviity
        // through start rather than startForEdit, so no address is passed.
        switch (v.getId()) {
            case R.id.add_address_view:
                EditAddressActviity.start(this);
                break;
        }
    }
}
