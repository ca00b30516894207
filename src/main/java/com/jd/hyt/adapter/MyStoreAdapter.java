/*
 * Shows a list of shops in a RecyclerView. Each row has a name, address, phone, two purchase
 * amounts, a door image, a level icon, and either a select button or a go-card link. setData swaps
 * the list, and setDataWithSelectMode also switches every row between select mode and normal mode
 * in one redraw. Taps on the details, go-card and more views, and on the whole row, reach the
 * registered StoreClickListener with the row's current position.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.ClockInShopListBean;

import java.util.ArrayList;

import imageloader.ImageLoader2;

public class MyStoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ClockInShopListBean.DataBeanX.DataBean> dataList;
    /**
     * May be null; every click handler checks it before calling.
     */
    private StoreClickListener listener;

    public MyStoreAdapter(Context context, ArrayList<ClockInShopListBean.DataBeanX.DataBean> dataBeans) {
        this.context = context;
        this.dataList = dataBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreItem((StoreViewHolder) holder, position);
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {

        return new StoreViewHolder(LayoutInflater.from(context).inflate(R.layout.my_store_adapter_layout_item, parent, false));
    }

    public void setData(ArrayList<ClockInShopListBean.DataBeanX.DataBean> dataBeans) {
        this.dataList = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Read on every bind. Changing it only takes effect through setDataWithSelectMode, which also
     * triggers the redraw.
     */
    private boolean selectMode = false;
    public void setDataWithSelectMode(ArrayList<ClockInShopListBean.DataBeanX.DataBean> dataBeans,boolean isSelectMode) {
        this.dataList = dataBeans;
        this.selectMode = isSelectMode;
        notifyDataSetChanged();
    }

    public void bindStoreItem(StoreViewHolder holder, final int position) {
        // The list must be non-null and hold an entry at position; nothing here checks either.
        ClockInShopListBean.DataBeanX.DataBean dataBean = dataList.get(position);
        // Bold comes from the text paint's fake-bold flag, which is set again on each bind of the
        // reused view.
        holder.shopNameView.getPaint().setFakeBoldText(true);
        holder.shopNameView.setText(dataBean.getName());
        holder.addressView.setText(dataBean.getShopaddressdetail());
        holder.phoneView.setText("联系方式: " + dataBean.getPhone());
        // The labels are fixed text prefixes: contact, purchase amount over the last three months
        // in yuan, and this month's purchase amount. The values are appended as the bean returns
        // them.
        holder.priceView.setText("近三个月采购金额(元): " + dataBean.getTgmv());
        holder.monthPriceView.setText("本月采购金额(元): " + dataBean.getThisMonthSaleInt());
        ImageLoader2.loadImage(context, dataBean.getDoorheaderpic(), holder.doorImage, R.drawable.placeholderid, R.drawable.placeholderid, 8);
        // INVISIBLE rather than GONE keeps both controls' space, so rows in either mode keep the
        // same layout. Each branch sets both views because holders are reused.
        if (selectMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.goCardView.setVisibility(View.INVISIBLE);
        }else {
            holder.goCardView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        // The checked state comes from the bean on each bind, so a selection must be stored in the
        // bean to survive scrolling.
        holder.checkBox.setChecked(dataBean.isSelect());

        // Levels "1" to "5" map to their own icons, and any other value falls back to the level-1
        // icon. A null levelId throws NullPointerException, as any string switch does on null.
        switch (dataBean.getLevelId()){
            case "1":
                holder.levelIcon.setImageResource(R.mipmap.member_icon_1);
                break;
            case "2":
                holder.levelIcon.setImageResource(R.mipmap.member_icon_2);
                break;
            case "3":
                holder.levelIcon.setImageResource(R.mipmap.member_icon_3);
                break;
            case "4":
                holder.levelIcon.setImageResource(R.mipmap.member_icon_4);
                break;
            case "5":
                holder.levelIcon.setImageResource(R.mipmap.member_icon_5);
                break;
            default:
                holder.levelIcon.setImageResource(R.mipmap.member_icon_1);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so the constructor and setData must be given a list.
        return dataList.size();
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView shopNameView;
        TextView addressView;
        TextView phoneView;
        TextView goCardView;
        TextView priceView;
        TextView detailView;
        ImageView moreView;
        TextView monthPriceView;
        ImageView levelIcon;
        RadioButton checkBox;
        ImageView doorImage;

        /**
         * All listeners are attached once per holder and read getPosition at tap time. They
         * therefore report the row's current adapter position rather than the one it was first
         * bound to.
         */
        public StoreViewHolder(View view) {
            super(view);
            shopNameView = (TextView) view.findViewById(R.id.shop_name_view);
            addressView = (TextView) view.findViewById(R.id.addres_view);
            phoneView = (TextView) view.findViewById(R.id.phone_view);
            goCardView = (TextView) view.findViewById(R.id.go_card_tv);
            priceView = (TextView) view.findViewById(R.id.price_view);
            detailView = (TextView) view.findViewById(R.id.detail_view);
            moreView = (ImageView) view.findViewById(R.id.shop_more_plan);
            monthPriceView = (TextView) view.findViewById(R.id.month_price_view);
            levelIcon = (ImageView) view.findViewById(R.id.level_name);
            checkBox = (RadioButton) view.findViewById(R.id.radio_btn);
            doorImage = (ImageView) view.findViewById(R.id.door_image);

            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(getPosition());
                    }
                }
            });
            goCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGoCardClick(getPosition());
                    }
                }
            });
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(getPosition());
                    }
                }
            });
            // A tap anywhere else on the row goes to onItemClick; the details, go-card and more
            // views have their own listeners.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public void setOnStoreClickListener(StoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four tappable parts of a shop row, each given the row's position.
     */
    public interface StoreClickListener {
        public abstract void onDetailClick(int position);

        public abstract void onGoCardClick(int position);

        public abstract void onMoreClick(int position);

        public abstract void onItemClick(int position);
    }
}
