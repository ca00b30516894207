package com.jd.hyt.adapter;

/**
 * Images picked for a demand line; DemandSubmitPresenter joins their uploaded urls into "pics".
 */
public class DemandSubmissionImgsAdapter {

    public static class ImageItem {
        public String url;
    }
}
