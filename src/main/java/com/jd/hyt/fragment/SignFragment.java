/*
 * Builds a single-list screen: the view is inflated, a vertical RecyclerView gets a
 * SignCouponsAdapter, and a SignCardPresenter is created on first use and asked to load data every
 * time the view is created.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.hyt.R;
import com.jd.hyt.adapter.SignCouponsAdapter;
import com.jd.hyt.bean.SignMyCardDataBean;
import com.jd.hyt.presenter.SignCardPresenter;

public class SignFragment extends Fragment{

    private RecyclerView recyclerView;
    private SignCardPresenter presenter;
    private SignCouponsAdapter adapter;

    /**
     * Creates the presenter only once, so when the view is destroyed and rebuilt, later
     * onCreateView calls reuse the same instance and callback.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SignCardPresenter(getActivity(), new SignCardPresenter.Callback() {
                @Override
                public void onSignCardLoaded(SignMyCardDataBean card) {

                }

                @Override
                public void onSignCardError(String error) {

                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign, container, false);
        recyclerView = v.findViewById(R.id.view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SignCouponsAdapter(getActivity());
        recyclerView.setAdapter(    adapter);

        // loadData needs an existing presenter, so initPresenter has to run first.
        initPresenter();
        presenter.loadData();
        return v;
    }
}
