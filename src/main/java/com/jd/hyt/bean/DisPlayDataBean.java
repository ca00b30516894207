/*
 * Bundles several display models — the CoopenDisPlayBean, an AnnounceModelBean, home data, a
 * background image, two image-list models, a data tab and a main tab — with two File references,
 * all set through setters. Only the CoopenDisPlayBean and the two files can be read back here. The
 * class is Serializable, so every model type held here must also be serializable for writing an
 * instance to succeed; File already is.
 */
package com.jd.hyt.bean;

import java.io.File;
import java.io.Serializable;

public class DisPlayDataBean implements Serializable {

    private CoopenDisPlayBean coopenDisPlayBean;
    private AnnounceModelBean announceModelBean;
    private HomeDataModelBean homeDataModelBean;
    private HomeBackImgBean homeBackImgBean;
    /**
     * homeUpModel and homeBelowModel share the HomeUpImageListModel type but are separate slots,
     * each set through its own setter.
     */
    private HomeUpImageListModel homeUpModel;
    private HomeUpImageListModel homeBelowModel;
    private HomeDataTabBean homeDataTabBean;
    private MainTabBean mainTabBean;
    private File bitmapFile;
    private File bitmapFile2;

    public CoopenDisPlayBean getCoopenDisPlayBean() {
        return coopenDisPlayBean;
    }

    public void setCoopenDisPlayBean(CoopenDisPlayBean coopenDisPlayBean) {
        this.coopenDisPlayBean = coopenDisPlayBean;
    }

    public void setAnnounceModelBean(AnnounceModelBean announceModelBean) {
        this.announceModelBean = announceModelBean;
    }

    public void setHomeDataModelBean(HomeDataModelBean homeDataModelBean) {
        this.homeDataModelBean = homeDataModelBean;
    }

    public void setHomeBackImgBean(HomeBackImgBean homeBackImgBean) {
        this.homeBackImgBean = homeBackImgBean;
    }

    public void setHomeUpModel(HomeUpImageListModel homeUpModel) {
        this.homeUpModel = homeUpModel;
    }

    public void setHomeBelowModel(HomeUpImageListModel homeBelowModel) {
        this.homeBelowModel = homeBelowModel;
    }

    public void setHomeDataTabBean(HomeDataTabBean homeDataTabBean) {
        this.homeDataTabBean = homeDataTabBean;
    }

    public void setMainTabBean(MainTabBean mainTabBean) {
        this.mainTabBean = mainTabBean;
    }

    public File getBitmapFile() {
        return bitmapFile;
    }

    public void setBitmapFile(File bitmapFile) {
        this.bitmapFile = bitmapFile;
    }

    public File getBitmapFile2() {
        return bitmapFile2;
    }

    public void setBitmapFile2(File bitmapFile2) {
        this.bitmapFile2 = bitmapFile2;
    }
}
