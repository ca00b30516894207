/*
 * Fills shop search result rows through BaseRecycleAdapter. a(ViewGroup) inflates the
 * item_shop_search layout into a MyViewHolder, and the holder's a(ShopInfoBean) writes the shop
 * name, phone and address into it. Unlike ShopListAdapter, these rows have no status badge and no
 * click handling.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.BaseCommonHolder;
import com.boredream.bdcodehelper.adapter.BaseRecycleAdapter;
import com.boredream.bdcodehelper.b.o;
import com.jd.hyt.R;
import com.jd.hyt.bean.ShopInfoBean;

import java.util.List;

public class ShopSearchAdapter extends BaseRecycleAdapter<ShopInfoBean> {
    /**
     * The same list and context are also handed to the superclass. This copy of the context is
     * used to inflate rows.
     */
    protected List<ShopInfoBean> shopList;
    protected Context context;

    public ShopSearchAdapter(Context context, List<ShopInfoBean> shopList) {
        super(context, shopList);
        this.shopList = shopList;
        this.context = context;
    }


    @Override
    public BaseCommonHolder<ShopInfoBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_search, parent, false));
    }

    public class MyViewHolder extends BaseCommonHolder<ShopInfoBean> {
        TextView nameView;
        TextView phoneView;
        TextView addressView;

        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_shop_name);
            phoneView = (TextView) view.findViewById(R.id.tv_contacts_phone);
            addressView = (TextView) view.findViewById(R.id.tv_contacts_address);
        }


        @Override
        public void a(ShopInfoBean item) {
            nameView.setText(item.getName());
            phoneView.setText(item.getPhone());
            // This second setText replaces the raw phone text from the line above, so the user
            // sees the result of o.b.
            phoneView.setText(o.b(item.getPhone()));
            addressView.setText(item.getAddress());
        }
    }

}
