package com.jd.hyt.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.HashMap;

/**
 * Base of the app's tabs and pages: inflates {@link #setLayoutId()} with an empty state over it,
 * then runs {@link #initView()} and {@link #initData()}. Hosted by a {@link BaseActivity}.
 */
public abstract class BaseFragment extends RxFragment implements NoDataView {

    /** The page id this page's analytics events carry. */
    protected String PAGE_ID = "";
    /** The host screen, from attach on. */
    protected BaseActivity activity;
    /** The fragment's view: its layout with the empty state over it. */
    protected View mainView;

    private View noDataView;
    private TextView noDataText;

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Reloads the page's data; the host calls it when the page is selected. */
    public void refreshData() {
    }

    /** Called when the page goes out of the user's sight (its tab left, or hidden). */
    protected void leave() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        inflater.inflate(setLayoutId(), root, true);
        inflater.inflate(R.layout.base_no_data, root, true);
        noDataView = root.findViewById(R.id.base_no_data_view);
        noDataText = (TextView) root.findViewById(R.id.base_no_data_text);
        mainView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (wasVisible && !isVisibleToUser && mainView != null) {
            leave();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            leave();
        }
    }

    public <T extends View> T findViewById(int id) {
        return mainView.findViewById(id);
    }

    @Override
    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
    }

    /** Empty state with this text (empty keeps the default). */
    public void showNoData(String text) {
        noDataText.setText(TextUtils.isEmpty(text) ? getString(R.string.base_no_data) : text);
        showNoData();
    }

    @Override
    public void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    // ---- analytics ----
    // These send nothing.

    /** Page view of this page ({@link #PAGE_ID}). */
    public void sendPv() {
    }

    public void sendClick(String eventId) {
    }

    public void sendClick(String eventId, String user, HashMap<String, String> params) {
    }
}
