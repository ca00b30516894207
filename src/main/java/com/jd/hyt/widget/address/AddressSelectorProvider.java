/*
 * Serves the selector one level at a time through AddressPresenter. provide finds the parent id by
 * the name picked at the level above, stores the receiver and level as the single pending request,
 * and starts the load. The presenter callback answers that receiver with the area names and
 * records each name's id for the next level. A newer provide replaces an older pending receiver,
 * and a result for any other level is ignored.
 */
package com.jd.hyt.widget.address;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jd.hyt.bean.AddressAreaListBean;
import com.jd.hyt.bean.ParrsingTextToAddressBean;
import com.jd.hyt.bean.ShopAddDataBean;
import com.jd.hyt.bean.UpdateAddressBean;
import com.jd.hyt.presenter.AddressPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chihane.jdaddressselector.AddressProvider;

/**
 * Feeds the address selector from the server's area lists: level 0 the provinces, then the areas
 * under the one picked at the level above (found by its name among the names last sent).
 */
public class AddressSelectorProvider implements AddressProvider {

    private final AddressPresenter presenter;
    /** Per level, the area ids of the names last sent for it. */
    private final Map<Integer, Map<String, Integer>> idsByLevel = new HashMap<>();
    private Receiver pendingReceiver;
    private int pendingLevel = -1;

    public AddressSelectorProvider(final Context context) {
        // The context is cast to Activity, so it must be one, or the constructor throws
        // ClassCastException.
        presenter = new AddressPresenter((Activity) context, new AddressPresenter.AddressCallback() {
            @Override
            public void onAddressLoaded(AddressAreaListBean dataBean, String level) {
                // The presenter reports the level as a string, so it is compared with the pending
                // level's text.
                if (pendingReceiver == null || !String.valueOf(pendingLevel).equals(level)) {
                    return;
                }
                Map<String, Integer> ids = new HashMap<>();
                List<String> names = new ArrayList<>();
                if (dataBean != null && dataBean.getData() != null) {
                    for (AddressAreaListBean.DataBean area : dataBean.getData()) {
                        // If two areas share a name, both names are listed, but the later id
                        // overwrites the earlier, so picking either name leads to the later id.
                        ids.put(area.getAreaName(), area.getAreaId());
                        names.add(area.getAreaName());
                    }
                }
                idsByLevel.put(pendingLevel, ids);
                // Clearing before send leaves in place any new request that send itself starts
                // through provide.
                Receiver receiver = pendingReceiver;
                pendingReceiver = null;
                receiver.send(names);
            }

            @Override
            public void onAddressFailed(String error) {
                // On failure, the pending receiver gets an empty list so the selector is not left
                // waiting. The level is not checked here.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                if (pendingReceiver != null) {
                    Receiver receiver = pendingReceiver;
                    pendingReceiver = null;
                    receiver.send(new ArrayList<String>());
                }
            }

            // The presenter's shop, update and parse callbacks have no use here and do nothing.
            @Override
            public void onShopAdded(ShopAddDataBean addDataBean) {
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onAddressUpdated(UpdateAddressBean dataBean) {
            }

            @Override
            public void onUpdateError(String errorMsg) {
            }

            @Override
            public void onAddressParsed(ParrsingTextToAddressBean dataBean) {
            }

            @Override
            public void onParseError(String errorMsg) {
            }
        });
    }

    @Override
    public void provide(int level, List<String> picked, Receiver receiver) {
        String parentId = "";
        if (level > 0) {
            Map<String, Integer> ids = idsByLevel.get(level - 1);
            // Looks up the name picked at the level above; for level 2 with picked ["P", "C"], "C"
            // is found among level 1's names. An unknown name or an unloaded level answers with an
            // empty list and sends no request.
            Integer id = ids == null ? null : ids.get(picked.get(level - 1));
            if (id == null) {
                receiver.send(new ArrayList<String>());
                return;
            }
            parentId = String.valueOf(id);
        }
        pendingLevel = level;
        pendingReceiver = receiver;
        presenter.loadAddress(String.valueOf(level), parentId);
    }
}
