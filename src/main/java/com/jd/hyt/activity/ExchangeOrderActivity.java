/*
 * Collects a receiver's name, phone and region for redeeming one gift, then submits the exchange
 * through a lazily created ExchangeOrderPresenter and closes the screen on success. Region data
 * arrives two ways: the presenter's area callback stores lists in areaMap keyed by parent id, and
 * EventBus events from the address picker replace areaMap, selectedIndex and the chosen area
 * chain. The activity registers with EventBus in initView and unregisters in onDestroy, so its
 * main-thread subscribers run only between those calls. The gift itself comes from the "data"
 * extra that start puts into the intent.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DoubleClickChecker;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.bean.AddressListDateBean;
import com.jd.hyt.bean.ExchangeDataBean;
import com.jd.hyt.bean.InviteGetGoodsListDataBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.ExchangeOrderPresenter;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.rx_net_login_lib.toast.ToastHelper;
import com.jd.rx_net_login_lib.util.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import imageloader.ImageLoader2;

public class ExchangeOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView goodsImage;
    private TextView goodsName;
    private InviteGetGoodsListDataBean.DataBean.ListGoodsBean goods;
    private ExchangeOrderPresenter presenter;

    /**
     * Created once; its area callbacks write the areaMap, areaLoaded and selectedIndex fields
     * declared further down.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new ExchangeOrderPresenter(this, new ExchangeOrderPresenter.ExchangeOrderCallback() {
                @Override
                public void onExchangeSuccess(ExchangeDataBean exchangeDataBean) {
                    ToastUtils.show(ExchangeOrderActivity.this, "兑换礼品成功");
                    ExchangeOrderActivity.this.finish();
                }

                @Override
                public void onExchangeError(String error) {
                    ToastUtils.show(ExchangeOrderActivity.this, "兑换礼品失败");
                }

                @Override
                public void onAreasLoaded(AddressAreaListBean dataBean, String id) {
                    // Stores the loaded list under its parent id ("0" for the top level requested
                    // in initData) and marks areas as ready; a top-level result also sets
                    // selectedIndex to 0, which is then passed to the picker.
                    areaMap.put(String.valueOf(id), dataBean.getData());
                    areaLoaded = true;

                    if (id.equals("0")) {
                        selectedIndex = 0;
                    }
                }

                @Override
                public void onAreasError(String e) {

                }
            });
        }
    }

    private EditText nameEdit;
    private EditText phoneEdit;
    //详细地址
    private EditText addressDetailEdit;
    //下拉选择地址
    private TextView addressView;

    private AddressListDateBean.DataListBean address;
    private Dialog confirmDialog;

    // 收货人
    private String receiverName;
    // 联系电话
    private String receiverPhone;
    // 收货地区
    private String receiverArea;
    // 收货地址详细地址
    private String receiverDetail;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_order;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read from the serializable "data" extra placed by start; the name, image and exchange id
        // all come from this object.
        goods = (InviteGetGoodsListDataBean.DataBean.ListGoodsBean) getIntent().getSerializableExtra("data");

        goodsImage = findViewById(R.id.imageView);
        goodsName = findViewById(R.id.name_views);
        goodsName.setText(goods.getName());
        ImageLoader2.load(this,goodsImage,goods.getImg(),R.mipmap.ic_home_default,R.mipmap.ic_home_default);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.change_btn).setOnClickListener(this);

        nameEdit = findViewById(R.id.name_Views);
        phoneEdit = findViewById(R.id.phone_view);
        addressDetailEdit = findViewById(R.id.detail_address);
        addressView = findViewById(R.id.address_view);
        findViewById(R.id.address_layout_select_view).setOnClickListener(this);

        // Empty address object that the ArrayList event fills and that is handed to the picker on
        // each open.
        address = new AddressListDateBean.DataListBean();

    }

    @Override
    protected void initData() {
        initPresenter();
        // Requests the top-level areas with parent id "0" and an empty second argument.
        presenter.loadAreas(String.valueOf(0), "");
    }

    public static void start(Activity activity, InviteGetGoodsListDataBean.DataBean.ListGoodsBean goodsListBean) {
        Intent mIntent = new Intent(activity, ExchangeOrderActivity.class);
        mIntent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        mIntent.putExtra("HIDE_TOP_MAIN_BAR", true);
        mIntent.putExtra("data", goodsListBean);
        activity.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout_select_view:
                if (!DoubleClickChecker.isDoubleClick()) {
                    // The picker opens only after some area list has arrived. Before that, a tap
                    // re-requests the top level only while selectedIndex is still -1, its value
                    // until the first top-level result or picker event.
                    if (areaLoaded) {
                        SelectAddressActivity.start(this, address, areaMap, selectedIndex);
                    } else {
                        if (selectedIndex == -1) {
                            presenter.loadAreas(String.valueOf(0), "");
                        }
                    }

                }
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.change_btn:

                // All four inputs are copied into fields so submitExchange can use them after the
                // dialog is confirmed.
                receiverName = nameEdit.getText().toString();
                receiverPhone = phoneEdit.getText().toString();
                receiverArea = addressView.getText().toString();
                receiverDetail = addressDetailEdit.getText().toString();

                // Checks run in the order name, phone, area, and the first failure toasts and
                // breaks out before the dialog. The detail address is not checked.
                if (TextUtils.isEmpty(receiverName)) {
                    ToastHelper.show(this, "请填写收件人姓名");
                    break;
                }

                if (TextUtils.isEmpty(receiverPhone) || !PhoneUtils.isValidPhone(receiverPhone)) {
                    ToastHelper.show(this, getString(R.string.login_need_real_phone_number));
                    break;
                }

                if (TextUtils.isEmpty(receiverArea)) {
                    ToastHelper.show(this, "请选择地址");
                    break;
                }

                // Nothing is sent until the user taps "兑换"; cancel leaves the form as it is.
                confirmDialog = ConfirmDialog.show(false, this, "请核对收货人信息喔,没有问题可以确认兑换", "取消", "兑换", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitExchange();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
        }
    }

    /**
     * 提交兑换
     */
    private void submitExchange() {
        //兑换
        initPresenter();
        // Area text and detail are joined without a separator, so area "ABC" and detail "D" send
        // "ABCD"; the second argument is always 1.
        presenter.exchange(goods.getId(), 1, receiverArea + receiverDetail, receiverName, receiverPhone);
    }

    /**
     * Area lists keyed by parent id; the picker can replace the whole map through the HashMap
     * event.
     */
    public HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap = new HashMap<>();
    private ArrayList<AddressAreaListBean.DataBean> selectedAreas = new ArrayList<>();
    /**
     * Stays -1 until the top level loads or the picker posts an Integer.
     */
    private int selectedIndex = -1;
    private boolean areaLoaded = false;

    /**
     * Three subscribers share one name, and EventBus tells them apart by event type: HashMap,
     * Integer or ArrayList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(HashMap<String, ArrayList<AddressAreaListBean.DataBean>> dataBeans) {
        areaMap = dataBeans;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(Integer currIndex) {
        selectedIndex = currIndex;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ArrayList<AddressAreaListBean.DataBean> dataBeans) {
        //清空循环重填
        selectedAreas = dataBeans;
        // Every level is cleared first so a shorter chain leaves no old values; picking only
        // province A and city B resets county and street to 0 and "". Entries 0 to 3 map to
        // province, city, county and town, and any later entries only add their names to the text,
        // so "A" and "B" give "AB".
        if (selectedAreas != null) {
            address.setProvinceId(0);
            address.setProvinceName("");
            address.setCityId(0);
            address.setCityName("");
            address.setCountryId(0);
            address.setCountryName("");
            address.setStreetId(0L);
            address.setStreetName("");

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectedAreas.size(); i++) {
                switch (i) {
                    case 0:
                        //省
                        address.setProvinceId(selectedAreas.get(i).getAreaId());
                        address.setProvinceName(selectedAreas.get(i).getAreaName());
                        break;
                    case 1:
                        //地级市
                        address.setCityId(selectedAreas.get(i).getAreaId());
                        address.setCityName(selectedAreas.get(i).getAreaName());
                        break;
                    case 2:
                        //区县
                        address.setCountryId(selectedAreas.get(i).getAreaId());
                        address.setCountryName(selectedAreas.get(i).getAreaName());
                        break;
                    case 3:
                        //乡镇
                        address.setStreetId(selectedAreas.get(i).getAreaId());
                        address.setStreetName(selectedAreas.get(i).getAreaName());
                        break;
                    default:
                        break;
                }
                stringBuffer.append(selectedAreas.get(i).getAreaName());
            }

            address.setFullAddress(stringBuffer.toString());
            addressView.setText(stringBuffer.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the registration in initView.
        EventBus.getDefault().unregister(this);
    }

}
