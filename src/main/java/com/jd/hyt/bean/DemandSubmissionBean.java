/*
 * Gathers the fields of one submission: images chosen through the submission image adapter, a
 * goods code, three value and label pairs, goods brand, marque, number and price, start and end
 * times, a remark, a SKU name and a brand id. No constructor or setter exists, so values are set
 * only reflectively and otherwise read null.
 */
package com.jd.hyt.bean;

import com.jd.hyt.adapter.DemandSubmissionImgsAdapter;

import java.util.List;

public class DemandSubmissionBean {

    /**
     * selectImgs holds the adapter's own ImageItem type, so this bean depends on that adapter
     * class and follows any change to ImageItem.
     */
    private List<DemandSubmissionImgsAdapter.ImageItem> selectImgs;
    private String goodsCode;
    /**
     * ontValue pairs with oneLabel, and threeValue pairs with threeLable; the spellings differ, so
     * search for both forms when changing a pair.
     */
    private String ontValue;
    private String oneLabel;
    private String twoValue;
    private String twoLabel;
    private String threeValue;
    private String threeLable;
    private String goodsBrand;
    private String goodsMarque;
    private String goodsNumber;
    private String goodsPrice;
    private String startTime;
    private String endTime;
    private String remark;
    private String skuName;
    private String brandId;

    public List<DemandSubmissionImgsAdapter.ImageItem> getSelectImgs() {
        return selectImgs;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getOntValue() {
        return ontValue;
    }

    public String getOneLabel() {
        return oneLabel;
    }

    public String getTwoValue() {
        return twoValue;
    }

    public String getTwoLabel() {
        return twoLabel;
    }

    public String getThreeValue() {
        return threeValue;
    }

    public String getThreeLable() {
        return threeLable;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public String getGoodsMarque() {
        return goodsMarque;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getBrandId() {
        return brandId;
    }
}
