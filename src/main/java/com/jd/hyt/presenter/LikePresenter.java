/*
 * Sends a like for one video and reports the outcome through the LikeCallback given at
 * construction. Each likeVideo call is a separate request with its own observer.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.VideoLikeDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * Likes a video (ApiService.likeVideo, POST /sqVideo/like). The call takes the video id only: the
 * pin the screen hands in is not sent.
 */
public class LikePresenter {

    public interface LikeCallback {
        void onLikeSuccess(VideoLikeDataBean bean);

        void onLikeFailed(String error);
    }

    private BaseActivity activity;
    private LikeCallback callback;

    public LikePresenter(BaseActivity activity, LikeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void likeVideo(int videoId, String pin) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        api.likeVideo(videoId)
                .compose(new NetTransformer<VideoLikeDataBean>())
                .subscribe(new BaseObserver<VideoLikeDataBean>(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(VideoLikeDataBean bean) {
                        // The bean is passed on as received, with no null or status check.
                        callback.onLikeSuccess(bean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The message may be null when the Throwable carries none.
                        callback.onLikeFailed(e.getMessage());
                    }
                });
    }
}
