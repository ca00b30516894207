package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.bean.ParrsingTextToAddressBean;
import com.jd.hyt.bean.ShopAddDataBean;
import com.jd.hyt.bean.UpdateAddressBean;

/**
 * Area lists for the store screens' area tabs and address pickers: loadAddress(level, parentId)
 * answers onAddressLoaded(list, level), level 0 being the provinces.
 * No server call of the app (ApiService, LiveApi) returns an area list, so a load answers
 * onAddressFailed with a message instead.
 */
public class AddressPresenter {
    private Activity activity;
    private AddressCallback callback;

    public AddressPresenter(Activity activity, AddressCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadAddress(String level, String parentId) {
        callback.onAddressFailed("地区列表暂不可用");
    }

    public interface AddressCallback {
        void onAddressLoaded(AddressAreaListBean bean, String level);

        void onAddressFailed(String error);

        void onAddressUpdated(UpdateAddressBean bean);

        void onUpdateError(String error);

        void onShopAdded(ShopAddDataBean bean);

        void onError(String error);

        void onAddressParsed(ParrsingTextToAddressBean bean);

        void onParseError(String error);
    }
}
