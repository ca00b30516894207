/*
 * One problem row of a store visit: a description, a date text, image strings and photo beans.
 * Every field starts null, and the summary screen's date picker sets the date as yyyy-MM-dd text.
 */
package com.jd.hyt.diqin.visittask.bean;

import com.jd.hyt.diqin.visit.entity.ImageBean;

import java.util.List;

public class StoreProblem {

    private String problemDesc;
    private String problemTime;
    /**
     * This list has a getter but no setter, so on a new instance getProblemImgList returns null.
     */
    private List<String> problemImgList;
    /**
     * Stays null until setShopPhotos is called; readers must handle a null list.
     */
    private List<ImageBean> shopPhotos;

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public String getProblemTime() {
        return problemTime;
    }

    public void setProblemTime(String problemTime) {
        this.problemTime = problemTime;
    }

    public List<String> getProblemImgList() {
        return problemImgList;
    }

    public List<ImageBean> getShopPhotos() {
        return shopPhotos;
    }

    public void setShopPhotos(List<ImageBean> shopPhotos) {
        this.shopPhotos = shopPhotos;
    }
}
