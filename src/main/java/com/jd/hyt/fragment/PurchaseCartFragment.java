/*
 * Fragment built by newInstance with a list of int cart kinds. initView shows that list as text in
 * the plain layout.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart tab of the main screen; its caller hands it the cart kinds to show.
 */
public class PurchaseCartFragment extends BaseFragment {

    /**
     * The caller's list is copied in, so later changes to that list do not reach the fragment.
     */
    public static PurchaseCartFragment newInstance(List<Integer> cartKinds) {
        Bundle args = new Bundle();
        // putIntegerArrayList takes only an ArrayList, so any List is copied into one, and null
        // stays null.
        args.putIntegerArrayList("cartKinds", cartKinds == null ? null : new ArrayList<>(cartKinds));
        PurchaseCartFragment fragment = new PurchaseCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    /**
     * Shows the list's toString, so kinds [1, 2] display as "[1, 2]" and a null list displays as
     * "null".
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.plain_text)).setText(String.valueOf(getArguments().getIntegerArrayList("cartKinds")));
    }

    @Override
    protected void initData() {
    }
}
