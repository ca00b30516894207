package com.jd.hyt.api;

/**
 * Uploads a picture a web page asked for and reports its address to the listener.
 */
public class ImageUploader {
    static final String NO_SERVICE = "图片上传服务不可用";

    public interface ImageUploadListener {
        void onUploadSuccess(String url);

        void onUploadFailed(String errMsg);
    }

    /**
     * ApiService has no upload call, so there is nowhere to send the picture: the upload fails
     * at once and says so.
     */
    public static void upload(String path, ImageUploadListener listener) {
        listener.onUploadFailed(NO_SERVICE);
    }
}
