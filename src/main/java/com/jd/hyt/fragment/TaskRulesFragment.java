/*
 * Inflates the fragment_task_rules layout and returns it; the fragment holds no state and loads
 * nothing.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.hyt.R;

public class TaskRulesFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_rules, container, false);
        return v;
    }
}
