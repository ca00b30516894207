/*
 * Fetches the SKU list for a video and user pin through ApiService and passes it to the
 * VideoSkuCallback given at construction only when the response is non-null with status 200. Any
 * other response, and any failure, ends without a callback. It accepts a plain Activity rather
 * than BaseActivity and composes no lifecycle binding.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.bean.VideoSkuListDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

public class VideoSkuPresenter {
    
    /**
     * Has no error method, so callers learn of failures only by never being called.
     */
    public interface VideoSkuCallback {
        void onVideoSkusLoaded(VideoSkuListDataBean videoSkuListDataBean);
    }
    
    private Activity activity;
    private VideoSkuCallback callback;
    
    public VideoSkuPresenter(Activity activity, VideoSkuCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * 加载视频SKU列表
     */
    public void loadVideoSkus(String videoId, String userPin) {
        // When create3 returns null the request is skipped with no callback.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            // videoId and userPin go as direct API arguments; no JSON body is built.
            apiService.getVideoSkuList(videoId, userPin).compose(new NetTransformer<>())
                .subscribe(new BaseObserver(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((VideoSkuListDataBean) result);
                    }
                    
                    public void handleResult(VideoSkuListDataBean videoSkuListDataBean) {
                        // A non-200 or null response is dropped without a callback.
                        if (videoSkuListDataBean != null && videoSkuListDataBean.getStatus() == 200) {
                            callback.onVideoSkusLoaded(videoSkuListDataBean);
                        }
                    }
                    
                    @Override
                    public void onFail(Throwable e) {
                    }
                });
        }
    }
}
