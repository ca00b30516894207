// Stand-in for the JD share SDK's share content.
package com.weltetia.share.entity;

public class ShareInfo {
    private String title;
    private String iconUrl;
    private String titleTimeline;
    private String wxcontent;
    private String wxMomentsContent;
    private String clipContent;
    private String url;
    private WareBusinessShareImageInfo wareBusinessShareImageInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitleTimeline(String titleTimeline) {
        this.titleTimeline = titleTimeline;
    }

    public void setWxcontent(String wxcontent) {
        this.wxcontent = wxcontent;
    }

    public void setWxMomentsContent(String wxMomentsContent) {
        this.wxMomentsContent = wxMomentsContent;
    }

    public void setClipContent(String clipContent) {
        this.clipContent = clipContent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWareBusinessShareImageInfo(WareBusinessShareImageInfo wareBusinessShareImageInfo) {
        this.wareBusinessShareImageInfo = wareBusinessShareImageInfo;
    }
}
