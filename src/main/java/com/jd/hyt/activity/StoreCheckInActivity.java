/*
 * Runs a store check-in form and never submits it. The area picker fills the region field and
 * keeps the chosen address. That address's city seeds a map search started with request code 100,
 * and the returned POI name fills the location field. Each layout change of the scroll view
 * updates a keyboard-shown flag, which onDestroy reads, and re-checks the form to enable or
 * disable the commit button.
 */
package com.jd.hyt.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import chihane.jdaddressselector.a_2;
import chihane.jdaddressselector.f;
import chihane.jdaddressselector.model.AddressDetailModel;

import com.boredream.bdcodehelper.b.n;
import com.gyf.barlibrary.ImmersionBar;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.map.PoiInfoBean;
import com.jd.hyt.widget.address.AddressSelectorProvider;

/**
 * 门店入驻页面
 */
public class StoreCheckInActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    private ScrollView scrollView;
    private EditText storeNameInput;
    private EditText contactInput;
    private EditText contactPhoneInput;
    private EditText areaSelectText;
    private EditText addressInput;
    private EditText locationText;
    private TextView shopText;
    private EditText recommendInput;
    private EditText recommendPhoneInput;
    private ImageView photoImage;
    private Button commitButton;
    private TextView errorTipText;
    /**
     * Set only by onLayoutChange when the scroll view's bottom edge jumps by more than a third of
     * XstoreApp.height, and read once in onDestroy.
     */
    private boolean keyboardVisible = false;

    /**
     * Holds the last non-null address from the area picker and stays null until one is chosen.
     * openLocationPicker reads its city name.
     */
    AddressDetailModel selectedAddress;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_store_check_in;
    }

    @Override
    protected void initView() {
        setNavigationTitle("门店入驻");

        errorTipText = findViewById(R.id.check_in_error_tip_tv);
        scrollView = findViewById(R.id.store_scroll);
        storeNameInput = findViewById(R.id.store_name_input);
        contactInput = findViewById(R.id.store_contact_input);
        contactPhoneInput = findViewById(R.id.store_contact_phone_input);
        areaSelectText = findViewById(R.id.store_area_select_tv);
        addressInput = findViewById(R.id.store_address_input);
        locationText = findViewById(R.id.store_location_tv);
        shopText = findViewById(R.id.store_shop_tv);
        recommendInput = findViewById(R.id.store_recommend_input);
        recommendPhoneInput = findViewById(R.id.store_recommend_phone_input);
        RelativeLayout photoRelative = findViewById(R.id.store_photo_rl);
        photoImage = findViewById(R.id.store_photo_iv);
        commitButton = findViewById(R.id.check_in_commit_btn);

        // The commit button's enabled state is recomputed only inside onLayoutChange, so it
        // changes only when this scroll view is laid out again.
        scrollView.addOnLayoutChangeListener(this);
        areaSelectText.setOnClickListener(this);
        locationText.setOnClickListener(this);

        photoRelative.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    @Override
    protected void initData() {
        // Putting the app logo into photoImage means getDrawable() is non-null from the start, so
        // the photo condition in isFormValid already holds before any photo is picked.
        errorTipText.setText("");
        shopText.setText("");
        photoImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.app_logo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_area_select_tv: // 选择地区
                showAreaPicker();
                break;
            case R.id.store_location_tv: // 选择位置
                openLocationPicker();
                break;
            case R.id.check_in_commit_btn: // 提交: says onboarding is unavailable, sends nothing
                Toast.makeText(this, "门店入驻暂不可用", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //获取当前和刚完成布局的距离差，从而得知键盘弹出还是隐藏了
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > XstoreApp.height / 3)) {
            keyboardVisible = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > XstoreApp.height / 3)) {
            keyboardVisible = false;
        }

        // Validation runs on every layout change, whichever keyboard branch was taken, including
        // none.
        boolean isValid = isFormValid();
        commitButton.setEnabled(isValid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored, so the location field keeps
        // its earlier text.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (data == null) {
            return;
        }

        // Code 100 matches the request made in openLocationPicker. The instanceof test is also
        // false when the "poi" extra is absent.
        if (requestCode == 100 && data.getSerializableExtra("poi") instanceof PoiInfoBean) {
            PoiInfoBean poi = (PoiInfoBean) data.getSerializableExtra("poi");
            locationText.setText(poi.getName());
        }
    }

    /**
     * All eight inputs must be non-empty and the photo must have a drawable. shopText is not part
     * of the check. One empty field keeps the commit button disabled.
     */
    private boolean isFormValid() {
        return photoImage.getDrawable() != null
                && !isEmptyText(storeNameInput.getText())
                && !isEmptyText(locationText.getText())
                && !isEmptyText(contactInput.getText())
                && !isEmptyText(areaSelectText.getText())
                && !isEmptyText(contactPhoneInput.getText())
                && !isEmptyText(addressInput.getText())
                && !isEmptyText(recommendInput.getText())
                && !isEmptyText(recommendPhoneInput.getText());
    }

    /**
     * TextUtils.isEmpty is true for null or zero length only, so text made only of spaces counts
     * as filled.
     */
    private boolean isEmptyText(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView so layout passes during teardown no longer reach
        // this activity.
        scrollView.removeOnLayoutChangeListener(this);
        // HIDE_NOT_ALWAYS is passed to toggleSoftInput only when the last large layout shift was a
        // shrink.
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showAreaPicker() {
        // The selector gets its address levels from AddressSelectorProvider and reports the pick
        // through the f callback below.
        a_2 addressSelector = new a_2(this, new AddressSelectorProvider(this));
        addressSelector.a(new f() {
            @Override
            public void a(AddressDetailModel address) {
                // A null result leaves both the area text and selectedAddress unchanged.
                if (address == null) {
                    return;
                }

                selectedAddress = address;
                // Levels are joined with spaces, and the town is added only when non-empty.
                // Example: province P, city C, country-level D and no town give "P C D " before
                // trim, which shows "P C D". With town T the result is "P C D T".
                StringBuilder sb = new StringBuilder();
                sb.append(address.getProvinceName()).append(" ");
                sb.append(address.getCityName()).append(" ");
                sb.append(address.getCountryName()).append(" ");
                if (!TextUtils.isEmpty(address.getTownName())) {
                    sb.append(address.getTownName());
                }

                areaSelectText.setText(sb.toString().trim());
            }
        });
        addressSelector.show();
    }

    private void openLocationPicker() {
        // If n.a returns true for ACCESS_COARSE_LOCATION, the map search opens with the selected
        // city, or an empty string when no area is chosen yet. Otherwise only n.b is called with
        // the same permission, and this tap opens nothing.
        if (n.a(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            SearchMapPosActivity.startForResult(this, selectedAddress == null ? "" : selectedAddress.getCityName(), 100);
        } else {
            n.b(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

}
