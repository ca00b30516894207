/*
 * Requests a user's address list, a shop address list, and address delete and update operations
 * from the LiveApi service, then reports each outcome to an AddressListView. Each public request
 * method builds a parameter map or JSON object that carries common login, app and request-id
 * fields. It serializes that to a JSON string and passes it to a LiveApi call. The response runs
 * through NetTransformer into a BaseObserver, whose callbacks send either the data or a message to
 * the view. The two list paths also add a loading transformer and lifecycle binding, while delete
 * and update subscribe without them.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.R;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddressListDateBean;
import com.jd.hyt.bean.DeleteAddressBean;
import com.jd.hyt.bean.UpdateAddressBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.rx_net_login_lib.sxnet.AppConfig;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址相关
 */
public class AddressListPresenter {
    /**
     * Supplies resources and the observers' context for every request, and the lifecycle binding
     * for the two list requests.
     */
    private BaseActivity activity;
    private AddressListView view;

    /**
     * Both references are kept for the presenter's lifetime and used inside every request's
     * callbacks.
     */
    public AddressListPresenter(BaseActivity activity, AddressListView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList(String method, HashMap<String, Object> params) {
        // Creates the LiveApi client and sends the method name with the params serialized to a
        // JSON string. It unwraps the response with NetTransformer, wraps it in a loading
        // transformer keyed by the method name, and ties it to the activity's lifecycle before
        // subscribing.
        RetrofitManager.create3(LiveApi.class, "").queryAddressList(method, JsonUtils.toJson(params))
                .compose(new NetTransformer<>())
                .compose(new LoadingTransformer<>(activity, false,true, method))
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver<AddressListDateBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(AddressListDateBean addressListDateBean) {
                        handleAddressList(addressListDateBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed call shows the generic retry-later string with source 3, the
                        // value this path uses for every message, so the view can tell it apart
                        // from the shop list path's 1.
                        view.showMessageWithType(activity.getResources().getString(R.string.net_error_try_later),3);
                    }

                    private void handleAddressList(AddressListDateBean addressListDateBean) {
                        // A null body is turned into a no-data message instead of being handed to
                        // showAddressList.
                        if (addressListDateBean!=null){
                            view.showAddressList(addressListDateBean);
                        }else {
                            view.showMessageWithType("没有获取到数据",3);
                        }
                    }
                });

    }

    /**
     * 获取门店地址列表
     */
    private void loadShopAddressList(String method, HashMap<String, Object> params) {

        // Same request chain as loadAddressList; only the view callbacks and the source value
        // differ.
        RetrofitManager.create3(LiveApi.class, "").queryAddressList(method, JsonUtils.toJson(params))
                .compose(new NetTransformer<>())
                .compose(new LoadingTransformer<>(activity, false,true, method))
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver<AddressListDateBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(AddressListDateBean addressListDateBean) {
                        handleAddressList(addressListDateBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Source 1 marks messages coming from the shop list path.
                        view.showMessageWithType(activity.getResources().getString(R.string.net_error_try_later),1);
                    }

                    private void handleAddressList(AddressListDateBean addressListDateBean) {

                        if (addressListDateBean!=null){
                            view.showShopAddressList(addressListDateBean);
                        }else {
                            view.showMessageWithType("没有获取到数据",1);
                        }


                    }
                });

    }

    /**
     * 地址列表
     */
    public void requestAddressList(int yourNum , int yourSize, int auditType) {
        // Builds the paging request; for example (1, 20, 0) puts pageNum=1, pageSize=20 and
        // auditType=0 into the map next to the common fields.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", yourNum);
        hashMap.put("pageSize", yourSize);
        hashMap.put("loginType", LoginTypeProvider.getLoginType());
        hashMap.put("source","");
        hashMap.put("appId", AppConfig.APP_ID);
        hashMap.put("version", "1.0");
        // Each call gets a new random UUID as its requestId.
        hashMap.put("requestId", UUID.randomUUID().toString());
        hashMap.put("auditType",auditType);

        loadAddressList("", hashMap);
    }

    /**
     * 门店地址列表
     */
    public void requestShopAddressList(int yourNum , int yourSize, int auditType) {
        // Same map as requestAddressList, but it is sent as get_shop_address_list and answered
        // through showShopAddressList.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", yourNum);
        hashMap.put("pageSize", yourSize);
        hashMap.put("loginType", LoginTypeProvider.getLoginType());
        hashMap.put("source","");
        hashMap.put("appId", AppConfig.APP_ID);
        hashMap.put("version", "1.0");
        hashMap.put("requestId", UUID.randomUUID().toString());
        hashMap.put("auditType",auditType);

        loadShopAddressList("get_shop_address_list", hashMap);
    }

    /**
     * Deletes an address by id through shop_market_address_delete; unlike the list requests, it
     * adds no loading transformer and no lifecycle binding.
     */
    public void deleteAddress(String id){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("loginType", LoginTypeProvider.getLoginType());
        hashMap.put("source","");
        hashMap.put("appId", AppConfig.APP_ID);
        hashMap.put("version", "1.0");
        hashMap.put("requestId", UUID.randomUUID().toString());
        hashMap.put("",id);
        RetrofitManager.create3(LiveApi.class, "").deleteAddress("shop_market_address_delete", JsonUtils.toJson(hashMap))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<DeleteAddressBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(DeleteAddressBean data) {
                        handleDeleteResult(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showMessage(activity.getResources().getString(R.string.net_error_try_later));
                    }

                    private void handleDeleteResult(DeleteAddressBean deleteAddressBean) {
                        // Success requires the response code to be the string "0"; any other code
                        // sends the server's msg to showMessage.
                        if (deleteAddressBean!=null&&"0".equals(deleteAddressBean.getCode())){
                            view.showDeleteResult(deleteAddressBean);
                        }else {
                            view.showMessage(deleteAddressBean.getMsg());
                        }


                    }
                });

    }

    /**
     * Sends the given address through shop_market_address_update and reports every outcome with
     * source 1.
     */
    public void updateAddress(AddressListDateBean.DataListBean address, int auditType){
        // Builds a JSONObject directly instead of a map passed to JsonUtils, so each field's type
        // is set here.
        JSONObject json = new JSONObject();
        try {
            json.put("loginType", LoginTypeProvider.getLoginType());
            json.put("source","");
            json.put("appId", AppConfig.APP_ID);
            json.put("version", "1.0");
            json.put("requestId", UUID.randomUUID().toString());

            // With a null address, only the common fields are sent.
            if (address!=null){
                // The region ids are cast to long before being stored; streetId is stored exactly
                // as its getter returns it.
                json.put("provinceId",(long)address.getProvinceId());
                json.put("cityId",(long)address.getCityId());
                json.put("countryId",(long)address.getCountryId());
                json.put("streetId",address.getStreetId());
                json.put("addressDetail",address.getAddressDetail());
                // defaultAddress and type are fixed at 1 and 5 on every update, whatever the
                // address object holds.
                json.put("defaultAddress",1);
                json.put("contact",address.getContact());
                json.put("phone",address.getPhone());
                json.put("",address.getId());
                json.put("type",5);
            }
        } catch (JSONException e) {
            // A JSONException only prints its trace; the request below still runs with whatever
            // fields were stored before the exception.
            e.printStackTrace();
        }
        RetrofitManager.create3(LiveApi.class, "").updateAddress("shop_market_address_update", json.toString())
                .compose(new NetTransformer<>())

                .subscribe(new BaseObserver<UpdateAddressBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(UpdateAddressBean addressBean) {
                        handleUpdateResult(addressBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showUpdateMessage(activity.getResources().getString(R.string.net_error_try_later),1);
                    }

                    private void handleUpdateResult(UpdateAddressBean updateAddressBean) {
                        // Here the code is compared as the int 0, while deleteAddress compares it
                        // with the string "0".
                        if (updateAddressBean!=null&&updateAddressBean.getCode()==0){
                            view.showUpdateResult(updateAddressBean,1);
                        }else {
                            view.showUpdateMessage(updateAddressBean.getMsg(),1);
                        }


                    }
                });

    }


    /**
     * Callbacks the presenter drives; the int source is 3 for the address list and 1 for the shop
     * list and for updates.
     */
    public interface AddressListView {
        void showAddressList(AddressListDateBean addressListDateBean);
        void showShopAddressList(AddressListDateBean addressListDateBean);
        void showMessageWithType(String msg,int source);
        void showUpdateMessage(String msg,int source);
        void showMessage(String msg);
        void showDeleteResult(DeleteAddressBean deleteAddressBean);
        void showUpdateResult(UpdateAddressBean updateAddressBean,int source);
    }
}
