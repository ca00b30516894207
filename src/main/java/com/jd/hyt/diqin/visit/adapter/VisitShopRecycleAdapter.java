/*
 * Shows a selectable list of shops in one of two modes fixed at construction. Mode 0 lists
 * ShopBean entries and records choices in MapShopParam; mode 1 lists TaskAssignShopBean entries
 * and records them in AssignShopSelectedList. updateData, clearData and getItemCount act only on
 * the list of the current mode. Binding sets the texts, a status badge and a dimming foreground,
 * and restores each checkbox from the shared selection store. The checkbox or a tap on the row can
 * then change that store, after which the hosting VisitShopActivity, if it is the Context, is
 * told. Taps on closed shops in mode 1, or on non-whitelisted shops that are not open in mode 0,
 * leave the store unchanged.
 */
package com.jd.hyt.diqin.visit.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.diqin.visit.entity.AssignShopSelectedList;
import com.jd.hyt.diqin.visit.entity.MapShopParam;
import com.jd.hyt.diqin.visit.entity.ShopBean;
import com.jd.hyt.diqin.visit.view.VisitShopActivity;
import com.jd.hyt.diqin.visittask.bean.TaskAssignShopBean;
import com.jd.security.mobile.Utils;

import java.util.ArrayList;

public class VisitShopRecycleAdapter extends RecyclerView.Adapter  {

    private Context context;
    //模式(0-非指派；1-指派)
    private int mode;
    private ArrayList<ShopBean> shopList;
    private ArrayList<TaskAssignShopBean> assignedList;
    /**
     * Set while a checkbox is changed by code during binding, so the checked-change listener
     * ignores that change. It is one field shared by all rows, and each bind sets and clears it
     * within the same call.
     */
    private boolean suppressCheck;


    public VisitShopRecycleAdapter(Context context,int viewMode){
        this.context=context;
        this.mode=viewMode;
    }

    /**
     * Copies the given entries into this adapter's own list for the current mode after clearing
     * it; the argument for the other mode is ignored. Nothing notifies the RecyclerView here.
     */
    public void updateData(ArrayList<ShopBean> shops,ArrayList<TaskAssignShopBean> assignedItems){
        if(0==mode){
            if(shopList==null){
                shopList=new ArrayList<>();
            }
            if(shopList.size()>0){
                shopList.clear();
            }
            shopList.addAll(shops);
        }else if(1==mode){
            if(assignedList==null){
                assignedList=new ArrayList<>();
            }
            if(assignedList.size()>0){
                assignedList.clear();
            }
            assignedList.addAll(assignedItems);
        }
    }

    /**
     * Drops the current mode's list, so getItemCount returns 0 until updateData runs again.
     */
    public void clearData(){
        if(0==mode){
            shopList=null;
        }else if(1==mode){
            assignedList=null;
        }
    }

    @Override
    public int getItemCount() {
        // Uses the size of the current mode's list, or 0 when that list is null or the mode is
        // neither 0 nor 1.
        int count=0;
        if(0==mode&&shopList!=null){
            count=shopList.size();
        }else if(1==mode&&assignedList!=null){
            count=assignedList.size();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopViewHolder itemHolder = createHolder(parent,viewType);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopViewHolder shopHolder = (ShopViewHolder) holder;
        bindHolder(shopHolder,position);
    }

    public ShopViewHolder createHolder(ViewGroup parent,int viewType){
        View view= LayoutInflater.from(context).inflate(R.layout.item_shop_visit,parent,false);
        ShopViewHolder holder=new ShopViewHolder(view);
        return holder;
    }

    /**
     * 定制界面
     * @param holder
     * @param position
     */
    public void bindHolder(final ShopViewHolder holder, int position) {

        String shopName = null;
        String bossName = null;
        String mobile = null;
        String address=null;
        String visitor = null;

        // -1 marks values the mode does not supply; mode 1 never sets whiteList, so its checks
        // rely on status alone.
        int whiteList=-1;
        int status=-1;

        if(0==mode){
            // Guards against a position beyond the list; a null shop returns before any view is
            // touched.
            if(position>=shopList.size()){
                return;
            }

            final ShopBean shop=shopList.get(position);
            if(null==shop){
                return;
            }

            shopName = shop.getShopName();
            bossName =shop.getBossName();
            mobile = shop.getMobile();
            address=shop.getAddress();

            whiteList=shop.getIsWhiteListStore();
            // Final copies let the listener below read the values of this bind.
            final int wlistMk=whiteList;

            status=shop.getStoreStatus();
            final int storeStatus=status;

            // The listener from a previous bind is still attached while setChecked runs, so the
            // flag keeps it from adding or removing that earlier shop; the new listener is
            // attached right after.
            suppressCheck=true;
            holder.selectBox.setChecked(MapShopParam.getInstance().isContanseOnSelectShop(shop));
            suppressCheck=false;

            holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(!suppressCheck) {
                        // A shop with whiteList 0 and a status other than 1 is left out of the
                        // selection: whiteList 0 with status 3 is ignored, while whiteList 1 with
                        // status 3 is added.
                        if ((0 == wlistMk) && (1 != storeStatus)) {
                            //非白名单且非营业店铺...不充许加入列表
                        } else {
                            if(isChecked){
                                MapShopParam.getInstance().addSelectStore(shop);
                            }else{
                                MapShopParam.getInstance().removeSelectStore(shop.getShopId());
                            }
                            //刷新状态
                            if(context instanceof VisitShopActivity){
                                ((VisitShopActivity)context).onShopSelectionChanged();
                            }
                        }
                    }
                }
            });


            // Status 0 and 3 get a coloured badge and 1 hides it; any other value leaves the badge
            // as the reused view last showed it.
            switch (status){
                case 0:{
                    //已关闭
                    holder.statusView.setText("已关闭");
                    holder.statusView.setTextColor(ContextCompat.getColor(context,R.color.c_455E79));
                    holder.statusView.setBackgroundResource(R.drawable.bg_455e79_half_ine);
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                break;
                case 1: {
                    //不显示
                    holder.statusView.setVisibility(View.GONE);
                }
                break;
                case 3: {
                    //关店中
                    holder.statusView.setText("闭店中");
                    holder.statusView.setTextColor(ContextCompat.getColor(context,R.color.c_62ced3));
                    holder.statusView.setBackgroundResource(R.drawable.bg_62ced3_half_ine);
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    break;
            }

            // Dims the row by the same rule that blocks selection, and clears the foreground
            // otherwise so a reused row does not stay dimmed.
            if(whiteList==0&&(1!=status)){
                //非白名单、非营业...添加半透明前景
                holder.shopItemFrame.setForeground(ContextCompat.getDrawable(context,R.drawable.fg_80dbe0e5_common));
            }else{
                holder.shopItemFrame.setForeground(null);
            }

        }else if(1==mode){

            //指派模式
            final TaskAssignShopBean assigned=assignedList.get(position);
            // A null entry only logs and returns, leaving the row's views from its previous
            // binding.
            if(assigned==null){
                Log.i("VisitShopRecycleAdapter","====item is null===");
                return;
            }

            shopName = assigned.getStoreName();
            bossName =assigned.getContactName();
            // The mobile number arrives encrypted and is decrypted for display; when it is empty,
            // mobile stays null and the phone text shows empty.
            if(!TextUtils.isEmpty(assigned.getMobileEncrypt())){
                mobile = Utils.decrypt(assigned.getMobileEncrypt());
            }

            if(!TextUtils.isEmpty(assigned.getStoreAddress())){
                address = assigned.getStoreAddress();
            }

            visitor = assigned.getVisitor();
            status= assigned.getStoreStatus();
            final int storeStatus=status;

            // The same guard as in mode 0, against the listener left from a previous binding.
            suppressCheck=true;
            holder.selectBox.setChecked(AssignShopSelectedList.getInstance().isSelected(assigned));
            suppressCheck=false;
            //item选中只对非关闭状态生效


            holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(!suppressCheck) {
                        // Closed shops (status 0) are not selectable in this mode; any other
                        // status is added to or removed from the assigned selection.
                        if (0 == storeStatus) {

                        } else {
                            if (isChecked) {
                                //加入list（顺序）
                                //更新列表
                                AssignShopSelectedList.getInstance().addSelectedItem(assigned);
                            } else {
                                //去除item
                                AssignShopSelectedList.getInstance().removeItem(assigned);
                            }
                            //刷新状态
                            if (context instanceof VisitShopActivity) {
                                ((VisitShopActivity) context).onAssignSelectionChanged();
                            }
                        }
                    }

                }
            });

            // In this mode the switch also sets the foreground, and only closed shops are dimmed;
            // other status values leave both badge and foreground unchanged.
            switch (status){
                case 0:{
                    holder.statusView.setText("已关闭");
                    holder.statusView.setTextColor(ContextCompat.getColor(context,R.color.c_455E79));
                    holder.statusView.setBackgroundResource(R.drawable.bg_455e79_half_ine);
                    holder.shopItemFrame.setForeground(ContextCompat.getDrawable(context
                            ,R.drawable.fg_80dbe0e5_common));
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                break;
                case 1:{
                    //隐藏
                    holder.statusView.setVisibility(View.GONE);
                    holder.shopItemFrame.setForeground(null);
                }
                break;
                case 3:{
                    holder.statusView.setText("闭店中");
                    holder.statusView.setTextColor(ContextCompat.getColor(context,R.color.c_62ced3));
                    holder.statusView.setBackgroundResource(R.drawable.bg_62ced3_half_ine);
                    holder.shopItemFrame.setForeground(null);
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    break;
            }
        }

        // Shared by both modes; null values show as empty text.
        holder.nameView.setText(shopName);
        holder.managerView.setText(bossName);
        holder.phoneView.setText(mobile);

        // Address and visitor lines are hidden when empty; only mode 1 supplies a visitor, so in
        // mode 0 the visitor line is hidden.
        if(address!=null&&!TextUtils.isEmpty(address)){
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(address);
        }else{
            holder.addressView.setVisibility(View.GONE);
        }


        if(visitor!=null&&!TextUtils.isEmpty(visitor)){
            holder.visitorLine.setVisibility(View.VISIBLE);
            holder.visitorView.setText(visitor);
        }else{
            holder.visitorLine.setVisibility(View.GONE);
        }

        //将相关状态变量一个个克隆交给监听器
        final int whiteCopy=whiteList;
        // Final copies of this bind's values for the row click listener.
        final int statusCopy=status;

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blocked row ignores taps by the same rules as the checkbox listeners: in mode
                // 0, whiteList 0 with status 3 does nothing, and in mode 1, status 0 does nothing.
                if(0==mode&&(0==whiteCopy)&&(1!=statusCopy)){
                    //非指派模式、非白名单、且非营业...不允许点击
                }else if(1==mode&&0==statusCopy){
                    //指派模式、已关闭...不允许点击

                }else{
                    // Toggling the checkbox fires its listener, which updates the selection store;
                    // the whole list is then rebound so each row reflects it.
                    holder.selectBox.setChecked(!holder.selectBox.isChecked());
                    //刷新
                    notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Caches a row's views once per inflated row; visitorLine is the container hidden when there
     * is no visitor.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder{
        //商家名称
        private TextView nameView;
        //商家负责人姓名
        private TextView managerView;
        //商家电话
        private TextView phoneView;
        //商家地址
        private TextView addressView;
        //指派人信息
        private TextView visitorView;
        //营业状态
        private TextView statusView;
        //visitor line
        private LinearLayout visitorLine;
        //选择框
        private CheckBox selectBox;
        //帧布局
        private FrameLayout shopItemFrame;
        //所有
        private RelativeLayout itemLayout;


        private ShopViewHolder(View itemView) {
            super(itemView);
            shopItemFrame=(FrameLayout)itemView.findViewById(R.id.fl_shop_item);
            selectBox=(CheckBox) itemView.findViewById(R.id.cbox_shop_select);
            nameView=(TextView)itemView.findViewById(R.id.tv_visit_shop_name);
            managerView=(TextView)itemView.findViewById(R.id.tv_manager_name);
            phoneView=(TextView)itemView.findViewById(R.id.tv_phone_number);
            addressView=(TextView)itemView.findViewById(R.id.tv_shop_address);
            visitorView=(TextView)itemView.findViewById(R.id.tv_task_visitor);
            statusView=(TextView)itemView.findViewById(R.id.tv_visit_shop_status);
            visitorLine=(LinearLayout)itemView.findViewById(R.id.visitor_line);
            itemLayout=(RelativeLayout)itemView.findViewById(R.id.visit_shop_item_layout);
        }
    }
}
