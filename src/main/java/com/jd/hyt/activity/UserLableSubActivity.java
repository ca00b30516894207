/*
 * Lets the user mark sub-labels of one label and saves the marks. The label and the prefetched
 * home data arrive as extras. A UserLabelPresenter loads the sub-labels into subList, which the
 * grid adapter shares. Taps flip each row's mark, and the save button sends the marked ids and
 * names. The presenter's callback then opens the main screen or toasts the server's error.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.UserLabelAdapter;
import com.jd.hyt.adapter.UserLabelDataBean;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.bean.UserLabelSaveDataBean;
import com.jd.hyt.bean.UserLabelSubDataBean;
import com.jd.hyt.presenter.UserLabelPresenter;
import com.jd.hyt.utils.ToastUtils;
import com.jd.hyt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-label picking, from the label screen with the picked label, or from the splash for a user of
 * type 1 with none (then the requests name no label). Lists the label's sub-labels, any number of
 * which the user marks; saving them opens the main screen with the prefetched home data, and a
 * refused save shows the server's message.
 */
public class UserLableSubActivity extends BaseActivity {

    /**
     * Prefetched home data, carried through unchanged and handed to the main screen after a
     * successful save.
     */
    private DisPlayDataBean displayData;
    /**
     * The picked label; when it is null, the requests use -1 as the label id and null as its name.
     */
    private UserLabelDataBean.DataBean label;
    /**
     * Holds the sub-labels and their marks; the adapter is given this same list, so the list is
     * filled in place rather than replaced.
     */
    private List<UserLabelDataBean.DataBean> subList = new ArrayList<>();
    private UserLabelAdapter adapter;
    private UserLabelPresenter presenter;

    public static void start(Activity activity, UserLabelDataBean.DataBean label, DisPlayDataBean displayData) {
        activity.startActivity(new Intent(activity, UserLableSubActivity.class).putExtra("label", label).putExtra("disPlayDataBean", displayData));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_label;
    }

    @Override
    protected void initView() {
        displayData = (DisPlayDataBean) getIntent().getSerializableExtra("disPlayDataBean");
        label = (UserLabelDataBean.DataBean) getIntent().getSerializableExtra("label");
        final ImageView saveButton = findViewById(R.id.next_btn);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UserLabelAdapter(this, subList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new UserLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Flips the mark on the tapped row and redraws, so a second tap unmarks it; the
                // save button's image changes on every tap, even one that leaves nothing marked.
                subList.get(position).setClick(!subList.get(position).isClick());
                adapter.setData(subList);
                saveButton.setImageResource(R.mipmap.next_btn_bg);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // Collects marked rows in list order. For example, marking rows with ids 3 and 7
                // sends "3,7", with their names joined the same way. With nothing marked, both
                // strings are empty.
                for (UserLabelDataBean.DataBean sub : subList) {
                    if (sub.isClick()) {
                        ids.add(String.valueOf(sub.getId()));
                        names.add(sub.getName());
                    }
                }
                // The label id goes in both the first and the last argument; without a label, both
                // are -1.
                int tagId = label == null ? -1 : label.getId();
                presenter.saveUserLabel(tagId, label == null ? null : label.getName(), UserUtils.getMerchantId(),
                        UserUtils.getShopId(), TextUtils.join(",", ids), TextUtils.join(",", names), tagId);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new UserLabelPresenter(this, new UserLabelPresenter.UserLabelCallback() {
            @Override
            public void onLabelsLoaded(UserLabelDataBean labelData) {
            }

            @Override
            public void onLabelSubsLoaded(UserLabelSubDataBean subData) {
                // Null data adds nothing; otherwise rows are appended, so loading the same data
                // again would list each row twice.
                if (subData.getData() != null) {
                    subList.addAll(subData.getData());
                    adapter.setData(subList);
                }
            }

            @Override
            public void onLabelSaved(UserLabelSaveDataBean result) {
                // Finishing after starting the main screen takes this picker off the back stack.
                MainNewActivity.startWithDisplay(UserLableSubActivity.this, displayData);
                finish();
            }

            @Override
            public void onSaveError(String error) {
                // An empty or null message shows no toast.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(UserLableSubActivity.this, error);
                }
            }
        });
        presenter.loadUserLabelSubs(label == null ? -1 : label.getId());
    }
}
