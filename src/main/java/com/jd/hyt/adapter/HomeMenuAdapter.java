/*
 * Shows the home menu entries for a user's role as rows of icon and title, and turns a tap into
 * navigation. onBindViewHolder fills each row and attaches a click callback that reads the entry's
 * type. Type 3 goes through handleMenuUrl, which matches the trimmed url string against fixed
 * codes and starts the matching native screen. Type 4 wraps url and name in an AppToH5Bean for
 * WebViewActivity. Entries of any other type are shown but do nothing when tapped, and the
 * Activity given to the constructor is the context for every launch.
 */
package com.jd.hyt.adapter;

import imageloader.ImageLoader2;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.r;
import com.jd.hyt.R;
import com.jd.hyt.activity.PersonalMeActivity;
import com.jd.hyt.activity.ShopActivity;
import com.jd.hyt.activity.ShopDetailActivity;
import com.jd.hyt.activity.StatisticalReportActivity;
import com.jd.hyt.activity.TaskActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.UserRoleMenuModel;
import com.jd.hyt.course.CourseListActivity;
import com.jd.hyt.diqin.taskstatistics.TaskStatisticsAvtivity;
import com.jd.hyt.diqin.visit.view.VisitPlanActivity;
import com.jd.hyt.diqin.visittask.VisitTaskActivity;
import com.jd.hyt.examination.ExamListActivity;
import com.jd.hyt.feedback.FeedbackLauncher;
import com.jd.hyt.frequentlist.FrequentPurchaseGoodsActivity;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mall.OrderActivity;
import com.jd.hyt.mall.PurGoodsListActivity;
import com.jd.hyt.mall.PurchaseOrderActivity;
import com.jd.hyt.mall.SaleGoodsListActivity;
import com.jd.hyt.mall.SaleOrderActivity;
import com.jd.hyt.qumei.activities.QmStockActivity;
import com.jd.hyt.sell.order.SellOrderRNActivity;
import com.jd.hyt.settlement.SettlementsActivity;
import com.jd.hyt.statistic.ShopVedioActivity;
import com.jd.hyt.statistic.StatisticPageActivity;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.ShareDialogHelper;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuHolder> {

    /**
     * Kept by reference, not copied; a null list is allowed and gives zero rows.
     */
    private List<UserRoleMenuModel.DataBean> menuList;
    private Activity activity;
    /**
     * Created once from the activity so every onCreateViewHolder call reuses it.
     */
    private LayoutInflater inflater;

    public HomeMenuAdapter(Activity activity, List<UserRoleMenuModel.DataBean> menuList) {
        this.activity = activity;
        this.menuList = menuList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it here; RecyclerView attaches the row itself.
        return new MenuHolder(inflater.inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        // Guards a null list, the same way getItemCount does; a null entry inside the list leaves
        // the recycled row showing whatever it showed before.
        if (menuList != null) {
            final UserRoleMenuModel.DataBean menu = menuList.get(position);
            if (menu != null) {
                holder.title.setText(menu.getName());
                ((ImageLoader2) null).loadImage(activity, holder.icon, menu.getIconUrl(), R.mipmap.ic_home_default, R.mipmap.ic_home_default);

                // menu is final so the callback acts on the entry bound at this moment; each later
                // bind of the holder calls bindClick again with the new entry.
                ClickUtils.bindClick(holder.itemView, new ClickUtils.OnClickCallback() {
                    @Override
                    public void onClick(View view) {
                        // Types other than 3 and 4 have no case, so tapping such an entry does
                        // nothing.
                        switch (menu.getType()){
                            case 3://跳转原生
                                handleMenuUrl(menu);
                                break;
                            case 4://跳转H5
                                AppToH5Bean appToH5Bean = new AppToH5Bean();
                                appToH5Bean.setUrl(menu.getUrl());
                                appToH5Bean.setTitle(menu.getName());
                                // CLEAR_TOP with SINGLE_TOP reuses a WebViewActivity already in
                                // the task and removes the activities above it, instead of
                                // stacking another copy.
                                WebViewActivity.startIfHttp(activity, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }

    /**
     * 处理主页菜单的原生跳转
     */
    private void handleMenuUrl(UserRoleMenuModel.DataBean menuItem) {
        // A null or empty url returns with no message, unlike an unknown code, which reaches the
        // default branch and shows the upgrade text.
        if (TextUtils.isEmpty(menuItem.getUrl())) return;

        // Codes are compared after trim, so spaces around the server value still match; for
        // example " 1004 " opens StatisticalReportActivity with the entry's name and its id turned
        // into a string.
        switch (menuItem.getUrl().trim()) {
            case "1001":  //巡店指导
                ShopActivity.start(activity, menuItem.getName());
                break;
            case "1003":  //任务列表
                TaskActivity.start(activity);
                break;
            case "1004":  //统计报表
                StatisticalReportActivity.start(activity, menuItem.getName(),String.valueOf(menuItem.getId()));
                break;
            case "1005":  //个人管理
                PersonalMeActivity.start(activity, String.valueOf(menuItem.getId()), menuItem.getName());
                break;
            case "1006":  //门店管理
                // Started with an empty string rather than any value taken from the menu entry.
                ShopDetailActivity.start(activity, "");
                break;
            case "1007": //培训微课
                CourseListActivity.start(activity);
                break;
            case "1008"://在线考试
                ExamListActivity.start(activity);
                break;
            case "1009"://采购商品
                PurGoodsListActivity.start(activity,String.valueOf(menuItem.getId()),menuItem.getName());
                break;
            case "1010"://销售商品
                SaleGoodsListActivity.start(activity,String.valueOf(menuItem.getId()));
                break;
            case "1011"://采购订单
                PurchaseOrderActivity.start(activity,String.valueOf(menuItem.getId()),menuItem.getName());
                break;
            case "1012": //销售订单
                SaleOrderActivity.start(activity,String.valueOf(menuItem.getId()),menuItem.getName());
                break;
            case "1013":
                StatisticPageActivity.start(activity,menuItem.getName());
                break;
            case "1014": //库存
                QmStockActivity.start(activity);
                break;
            case "1015": //门店视频
                ShopVedioActivity.start(activity);
                break;
            case "1016":
                OrderActivity.start(activity,String.valueOf(menuItem.getId()),menuItem.getName());
                break;
            case "200701": //拜访计划
                // VisitPlanActivity, VisitTaskActivity and TaskStatisticsAvtivity are each started
                // with the fixed argument 1, not with the entry's id.
                VisitPlanActivity.start(activity , 1);
                break;
            // Matched but empty, so this code neither navigates nor reaches the default upgrade
            // prompt.
            case "200702": //暂不处理
                break;
            case "200705": //访销任务
                VisitTaskActivity.start(activity , 1);
                break;
            case "200703":  //任务统计
                TaskStatisticsAvtivity.start(activity, 1);
                break;
            case "200704":  //分享
                // A new ShareDialogHelper is made on each tap, and no screen is started.
                new ShareDialogHelper().show(activity);
                break;
            case "200801":  //销售结算
                SettlementsActivity.start(activity);
                break;
            case "200403":  //销售订单
                SellOrderRNActivity.start(activity);
                break;
            case "1017": // 意见反馈
                FeedbackLauncher.start(activity);
                break;
            case "200207":  //常购商品
                FrequentPurchaseGoodsActivity.start(activity);
                break;
            default: //不支持的菜单，提示升级App
                // Every code not matched above, numeric or not, ends here with the fixed upgrade
                // text passed to r.a.
                r.a(activity, "新功能暂不支持，请升级App版本");
                break;
        }
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class MenuHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public MenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
