/*
 * Opens the address form in one of two modes, chosen by whether an "address" extra is present.
 * start sends no extra; startForEdit sends the row. initView reads the extra back to choose the
 * title and prefill the contact, phone and detail fields. initData does nothing.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddressListDateBean;

/**
 * Shipping address form: empty for a new address, filled with the row's contact, phone and
 * detail when editing one.
 */
public class EditAddressActviity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EditAddressActviity.class));
    }

    public static void startForEdit(Activity activity, AddressListDateBean.DataListBean address) {
        Intent intent = new Intent(activity, EditAddressActviity.class);
        intent.putExtra("address", address);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        // Null when opened through start. This one value decides both the title and whether the
        // fields are filled.
        AddressListDateBean.DataListBean address = (AddressListDateBean.DataListBean) getIntent().getSerializableExtra("address");
        // The titles read "add address" for a new address and "edit address" for an existing row.
        setNavigationTitle(address == null ? "新增地址" : "编辑地址");
        if (address != null) {
            ((EditText) findViewById(R.id.contact_edit)).setText(address.getContact());
            ((EditText) findViewById(R.id.phone_edit)).setText(address.getPhone());
            ((EditText) findViewById(R.id.address_detail_edit)).setText(address.getAddressDetail());
        }
    }

    @Override
    protected void initData() {
    }
}
