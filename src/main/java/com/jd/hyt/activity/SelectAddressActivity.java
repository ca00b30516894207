package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.bean.AddressListDateBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Area picker of the gift exchange form. Plain: it reads the address and the selected level it is
 * opened with. The loaded area lists are not carried (their rows are not Serializable), and no
 * server call returns areas, so its caller never gets to open it.
 */
public class SelectAddressActivity extends BaseActivity {

    public static void start(Activity activity, AddressListDateBean.DataListBean address,
                             HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap, int index) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
        getIntent().getSerializableExtra("address");
        getIntent().getIntExtra("index", -1);
    }

    @Override
    protected void initData() {
    }
}
