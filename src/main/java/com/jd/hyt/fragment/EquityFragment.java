/*
 * Support Fragment for one member-rights level. newInstance stores the level bean in the arguments
 * as a Serializable, and onCreateView takes it back out and puts its name in the name text view.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.MemberRightLevelBean;

/**
 * One member-rights level page of EquityActivity: the level's name.
 */
public class EquityFragment extends Fragment {

    public static EquityFragment newInstance(MemberRightLevelBean.DataBean level) {
        EquityFragment fragment = new EquityFragment();
        Bundle args = new Bundle();
        // Passing the level through the arguments bundle lets it survive recreation of the
        // fragment; the bean must be Serializable to go in.
        args.putSerializable("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        View view = inflater.inflate(R.layout.fragment_equity, container, false);
        // This needs arguments set by newInstance; without them, or with a null level, the cast or
        // the getName call below throws.
        MemberRightLevelBean.DataBean level = (MemberRightLevelBean.DataBean) getArguments().getSerializable("level");
        ((TextView) view.findViewById(R.id.equity_name_view)).setText(level.getName());
        return view;
    }
}
