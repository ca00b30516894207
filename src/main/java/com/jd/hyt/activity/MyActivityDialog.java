/*
 * Shows the current merchant, shop and user details as label/value rows in a list, and copies them
 * as one line of text to the clipboard. onCreate builds the views and adapter first. loadData then
 * fills the shared dialogItems list, either straight from UserUtils or, when no shop address is
 * stored, from a ShopInfoPresenter callback. The copy button and a long press on the base layout
 * both read that same list, so copying before any rows arrive yields an empty string.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.MyActivityDialogAdapter;
import com.jd.hyt.bean.MyActivityDialogBean;
import com.jd.hyt.bean.ShopOrderDataBean;
import com.jd.hyt.bean.ShopPlanInfoDataBean;
import com.jd.hyt.diqin.utils.ClipboardUtils;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.ShopInfoPresenter;
import com.jd.hyt.utils.UserUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;

public class MyActivityDialog extends Activity implements View.OnClickListener {
    LinearLayout baseLayout, navigationLeft;
    private RecyclerView recyclerView;
    private MyActivityDialogAdapter adapter;
    /**
     * The adapter, both loaders and copyInfo all share this list; rows are appended and never
     * cleared, so a repeated load would add a second full set.
     */
    private ArrayList<MyActivityDialogBean> dialogItems = new ArrayList<>();
    private ShopInfoPresenter presenter;
    private TextView copyButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Records the start trace under this class's full name before the base onCreate runs.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.MyActivityDialog");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        // initViews must run before loadData, because loadData calls adapter.setData and the
        // adapter is only created in initViews.
        initViews();
        loadData();
    }

    /**
     * Starts the screen with no extras; everything it shows comes from UserUtils or the presenter.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, MyActivityDialog.class));
    }

    protected void initViews() {
        recyclerView = findViewById(R.id.RecyclerView);
        baseLayout = findViewById(R.id.base_layout);
        navigationLeft = findViewById(R.id.navigation_left);
        copyButton = findViewById(R.id.tv_btn);
        copyButton.setOnClickListener(this);
        navigationLeft.setOnClickListener(this);
        baseLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyInfo();
                // Returning false reports the long click as not consumed after copying.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the same list instance that the loaders later append to.
        adapter = new MyActivityDialogAdapter(this, dialogItems);
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        // The presenter is created once and reused; a second call keeps the existing presenter and
        // callback.
        if (presenter == null) {
            presenter = new ShopInfoPresenter(this, new ShopInfoPresenter.ShopInfoCallback() {
                @Override
                public void onShopPlanInfoLoaded(ShopPlanInfoDataBean bean) {
                    dialogItems.add(new MyActivityDialogBean("商家名称:", bean.getData().getMerchantname()));
                    dialogItems.add(new MyActivityDialogBean("商家ID:", UserUtils.getMerchantId()));
                    dialogItems.add(new MyActivityDialogBean("门店名称:", UserUtils.getShopName()));
                    // Prefers the locally stored shop ID and falls back to the response's store
                    // ID, so this path adds seven rows.
                    if (!TextUtils.isEmpty(UserUtils.getShopId())) {
                        dialogItems.add(new MyActivityDialogBean("门店ID:", UserUtils.getShopId()));
                    } else {
                        dialogItems.add(new MyActivityDialogBean("门店ID:", bean.getData().getStoreId()));
                    }
                    dialogItems.add(new MyActivityDialogBean("用户PIN:", UserUtils.getPin()));
                    dialogItems.add(new MyActivityDialogBean("联系人:", bean.getData().getContacts()));
                    dialogItems.add(new MyActivityDialogBean("门店地址:", bean.getData().getShopaddressdetail()));
                    adapter.setData(dialogItems);
                }

                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onShopOrderLoaded(ShopOrderDataBean bean) {
                }
            });
        }
    }

    // Uses the locally stored shop info when an address is present, otherwise requests it.
    protected void loadData() {
        String shopAddress = UserUtils.getShopAddress();
        if (!TextUtils.isEmpty(shopAddress)) {
            dialogItems.add(new MyActivityDialogBean("商家名称:", UserUtils.getMerchantName()));
            dialogItems.add(new MyActivityDialogBean("商家ID:", UserUtils.getMerchantId()));
            dialogItems.add(new MyActivityDialogBean("门店名称:", UserUtils.getShopName()));
            // Unlike the presenter path, this path skips the shop ID row when the ID is empty,
            // giving six rows instead of seven.
            if (!TextUtils.isEmpty(UserUtils.getShopId())) {
                dialogItems.add(new MyActivityDialogBean("门店ID:", UserUtils.getShopId()));
            }
            dialogItems.add(new MyActivityDialogBean("用户PIN:", UserUtils.getPin()));
            dialogItems.add(new MyActivityDialogBean("联系人:", UserUtils.getContact()));
            dialogItems.add(new MyActivityDialogBean("门店地址:", shopAddress));
            adapter.setData(dialogItems);
        } else {
            initPresenter();
            // Requests by the stored shop ID, which may be empty here; rows appear only when
            // onShopPlanInfoLoaded fires.
            presenter.requestShopPlanInfo(UserUtils.getShopId());
        }

    }

    /**
     * Appends each row's label, content and two spaces, so rows (A:, x) and (B:, y) give "A:x  B:y
     * ". The success toast shows even when the list is empty.
     */
    public void copyInfo() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < dialogItems.size(); i++) {
            MyActivityDialogBean data = dialogItems.get(i);
            buffer.append(data.getName() + data.getContent() + "  ");
        }
        ClipboardUtils.copy(this, buffer.toString());
        ToastUtils.show(this, "复制成功");
    }

    @Override
    public void onClick(View view) {
        // Clicks on other view IDs match no case and do nothing.
        switch (view.getId()) {
            case R.id.navigation_left:
                finish();
                break;
            case R.id.tv_btn:
                copyInfo();
                break;
        }
    }
}
