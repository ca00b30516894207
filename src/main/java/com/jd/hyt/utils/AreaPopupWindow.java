package com.jd.hyt.utils;

import android.app.Activity;
import android.view.View;

import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.fragment.MyStoreFragment;
import com.jd.hyt.fragment.StaffStoreFragment;

import java.util.List;

/**
 * The area list of AreaPickerPopup for the staff store screen, reporting to its AreaSelectCallback:
 * onSelect with the area tapped, onCancel when the list closes without a pick.
 */
public class AreaPopupWindow extends AreaPickerPopup {

    public AreaPopupWindow(Activity activity, View anchor, List<AddressAreaListBean.DataBean> areas,
                           final StaffStoreFragment.AreaSelectCallback callback) {
        super(activity, anchor, areas, new MyStoreFragment.AreaSelectListener() {
            @Override
            public void onAreaPicked(AddressAreaListBean.DataBean area) {
                callback.onSelect(area);
            }

            @Override
            public void onCleared() {
                callback.onCancel();
            }
        });
    }
}
