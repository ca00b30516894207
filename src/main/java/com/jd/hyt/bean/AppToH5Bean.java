/*
 * Serializable set of options for opening a web page: a url and title, flags for share, refresh,
 * close and overdue display, a right-hand item with its text, and optional goods or share
 * payloads. Setters let a caller build it step by step before passing it on. Writing it with Java
 * serialization fails with NotSerializableException if a set payload's type is not Serializable.
 */
package com.jd.hyt.bean;

import com.jd.hyt.emergency.share.bean.ShareToWebBean;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.mallnew.bean.colorbean.ComissionGoodsNewBean;

import java.io.Serializable;

public class AppToH5Bean implements Serializable {

    private String url;
    private boolean showShareBtn;
    private boolean refresh;
    private String title;
    private boolean tongTianTa;
    private boolean bg;
    /**
     * The flag and rightStr are independent: setting the text does not set this flag, so both must
     * be set.
     */
    private boolean right;
    private String rightStr;
    private boolean showOverDue;
    private boolean showCloseBtn;
    /**
     * Two goods payloads of different types; either, both or neither may be set, and getters
     * return null for any left unset.
     */
    private CommissionGoodsModel.PageListBean listBean;
    private ComissionGoodsNewBean.DataListBean newListBean;
    /**
     * Has only a getter, so it stays null unless assigned from outside the class.
     */
    private ShareToWebBean shareToWebBean;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowShareBtn() {
        return showShareBtn;
    }

    public void setShowShareBtn(boolean showShareBtn) {
        this.showShareBtn = showShareBtn;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTongTianTa() {
        return tongTianTa;
    }

    public void setTongTianTa(boolean tongTianTa) {
        this.tongTianTa = tongTianTa;
    }

    public void setBg(boolean bg) {
        this.bg = bg;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public boolean isShowOverDue() {
        return showOverDue;
    }

    public void setShowOverDue(boolean showOverDue) {
        this.showOverDue = showOverDue;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public CommissionGoodsModel.PageListBean getListBean() {
        return listBean;
    }

    public void setListBean(CommissionGoodsModel.PageListBean listBean) {
        this.listBean = listBean;
    }

    public ComissionGoodsNewBean.DataListBean getNewListBean() {
        return newListBean;
    }

    public ShareToWebBean getShareToWebBean() {
        return shareToWebBean;
    }
}
