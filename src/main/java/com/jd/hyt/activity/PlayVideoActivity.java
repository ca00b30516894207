/*
 * Plays one video that arrives as either a PlayListBean item ("dataBean") or a business video item
 * ("newData"); initView reads both extras and uses the first present one for titles, store header,
 * like state, cover and play source. The VideoPlayView is created in code, added to the bottom
 * layout and follows the activity's pause, resume and destroy. Liking goes through a lazily
 * created LikePresenter; on success likeStatus becomes 1, the icon changes and the source bean is
 * posted on EventBus. Only the business item sets sku and makes charView visible.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.BusinessVideoListDataBean;
import com.jd.hyt.bean.PlayListBean;
import com.jd.hyt.bean.VideoLikeDataBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.LikePresenter;
import com.jd.hyt.utils.UserManagerUtils;
import com.weltetia.common.unification.video.player.AVideoViewBtClickListener;
import com.weltetia.common.unification.video.player.VideoPlayView;

import de.greenrobot.event.EventBus;

/**
 * 视频播放
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout bottomLayout;

    private RelativeLayout shopLayout;
    private ImageView shopImageView;

    private TextView titleView;
    private TextView subTitleView;

    private ImageView likeImage;
    private ImageView likeView;

    private ImageView charView;
    /**
     * Set only from a business video with a non-empty sku; otherwise a char click puts null into
     * the bundle.
     */
    private String sku;


    private VideoPlayView videoPlayView;
    /**
     * The two overloads use different extra keys, which is how initView tells the two kinds apart.
     */
    public static void start(Context context, PlayListBean.DataBeanX.DataBean playListBean) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("dataBean", playListBean);
        context.startActivity(intent);
    }

    /**
     * 业务视频
     */
    public static void start(Context context, BusinessVideoListDataBean.DataBeanX.DataBean playListBean) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("newData", playListBean);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_play_video;
    }

    private RelativeLayout closeLayout;

    private PlayListBean.DataBeanX.DataBean playListData;
    private BusinessVideoListDataBean.DataBeanX.DataBean businessVideoData;
    private String jumpUrl;
    private String coverUrl;

    private boolean enabled = true;
    /**
     * 0 shows video_like and any other value shows like_video; only the value 1 blocks another
     * like request.
     */
    private int likeStatus;

    @Override
    protected boolean shouldAddWaterMark() {
        // Returns false to the base class hook for this screen.
        return false;
    }

    public void initLikePresenter() {
        if (likePresenter == null) {
            likePresenter = new LikePresenter(this, new LikePresenter.LikeCallback() {
                @Override
                public void onLikeSuccess(VideoLikeDataBean bean) {
                    // Set before the icon changes, so a second tap shows the toast instead of
                    // calling the presenter again.
                    likeStatus = 1;
                    // Posts whichever bean started the screen, with the same preference order as
                    // initView.
                    if (playListData != null) {
                        EventBus.getDefault().post(playListData);
                    } else if (businessVideoData != null) {
                        EventBus.getDefault().post(businessVideoData);
                    }
                    likeView.setImageDrawable(getResources().getDrawable(R.mipmap.like_video));
                }

                @Override
                public void onLikeFailed(String error) {

                }
            });
        }
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottomlayout);
        closeLayout = (RelativeLayout) findViewById(R.id.navigation_close);
        charView = (ImageView) findViewById(R.id.char_view);
        shopLayout = (RelativeLayout) findViewById(R.id.shop_layout);
        shopImageView = (ImageView) findViewById(R.id.shop_img);
        titleView = (TextView) findViewById(R.id.title_view);
        subTitleView = (TextView) findViewById(R.id.sub_title_view);
        likeImage = (ImageView) findViewById(R.id.like_img);
        likeView = (ImageView) findViewById(R.id.like_view);
        likeView.setOnClickListener(this);
        charView.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        PAGE_ID = "hyt_1597626657605|11";

        playListData = (PlayListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        businessVideoData = (BusinessVideoListDataBean.DataBeanX.DataBean) getIntent().getSerializableExtra("newData");

        // The PlayListBean item is used when both extras are present.
        if (playListData != null) {
            jumpUrl = playListData.getJumpContent();
            coverUrl = playListData.getImage();

            titleView.setText(playListData.getBname());
            subTitleView.setText(playListData.getTitle());
            ImageLoader2.loadImage(this, playListData.getBlogo(), shopImageView, R.drawable.placeholderid, R.drawable.placeholderid, 17);

            // The store header is shown when either name or logo is non-empty; otherwise it keeps
            // its layout visibility.
            if (!TextUtils.isEmpty(playListData.getBname()) || !TextUtils.isEmpty(playListData.getBlogo())) {
                shopLayout.setVisibility(View.VISIBLE);
            }

            likeStatus = playListData.getIsLike();
            if (playListData.getIsLike() == 0) {
                likeView.setImageDrawable(getResources().getDrawable(R.mipmap.video_like));
            } else {
                likeView.setImageDrawable(getResources().getDrawable(R.mipmap.like_video));
            }
        } else if (businessVideoData != null) {
            jumpUrl = businessVideoData.getUrl();
            coverUrl = businessVideoData.getImg();
            if (!TextUtils.isEmpty(businessVideoData.getSku())) {
                charView.setVisibility(View.VISIBLE);
                sku = businessVideoData.getSku();
            }

            titleView.setText(businessVideoData.getbName());
            subTitleView.setText(businessVideoData.getTitle());
            ImageLoader2.loadImage(this, businessVideoData.getbLogo(), shopImageView, R.drawable.placeholderid, R.drawable.placeholderid, 17);
            if (!TextUtils.isEmpty(businessVideoData.getbName()) || !TextUtils.isEmpty(businessVideoData.getbLogo())) {
                shopLayout.setVisibility(View.VISIBLE);
            }

            likeStatus = businessVideoData.getIsLike();
            if (businessVideoData.getIsLike() == 0) {
                likeView.setImageDrawable(getResources().getDrawable(R.mipmap.video_like));
            } else {
                likeView.setImageDrawable(getResources().getDrawable(R.mipmap.like_video));
            }
        }

        // Built after coverUrl and jumpUrl are set, since both go into the builder chain below.
        videoPlayView = new VideoPlayView(PlayVideoActivity.this);
        bottomLayout.addView(videoPlayView);
        videoPlayView.setShowVoice(false, false)
                .hideCenterPlayer(true)
                .setBottomSharedEnable(false)
                .setCoverUrl(coverUrl)
                .setShowBottomProgressBar(false)
                .setVideoViewBtClickListener(new AVideoViewBtClickListener() {
                    @Override
                    public boolean smallCloseClick() {
                        // Both callbacks return true; a small-close click also finishes the
                        // activity.
                        finish();
                        return true;
                    }

                    @Override
                    public boolean clickFullScreen(boolean isfullScreen) {
                        return true;
                    }
                })
                .setPlaySource(jumpUrl);
        videoPlayView.changeToScreen(4);
    }

    @Override
    protected void onDestroy() {
        // The base onDestroy runs before the player's own onDestroy.
        super.onDestroy();
        videoPlayView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayView.onResume();
    }

    private LikePresenter likePresenter;

    @Override
    protected void initData() {
        initLikePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.char_view:
                Bundle bundle = new Bundle();
                bundle.putString("sku", sku);
                VideoCharActivity.start(this, bundle);
                break;
            case R.id.like_view:
                // Only unliked videos send a request, using the id of the present bean and the pin
                // of the current user.
                if (likeStatus != 1) {
                    initLikePresenter();
                    if (playListData != null) {
                        likePresenter.likeVideo(playListData.getId(), UserManagerUtils.getInstance().getUserInfo().getUserpin());
                    } else if (businessVideoData != null) {
                        likePresenter.likeVideo(businessVideoData.getId(), UserManagerUtils.getInstance().getUserInfo().getUserpin());
                    }
                } else {
                    ToastUtils.show(this, "已点赞");
                }
                break;
            case R.id.navigation_close:
                // Stops playback before finishing; onDestroy later calls the player's onDestroy as
                // well.
                if (videoPlayView != null) {
                    videoPlayView.stopPlay();
                }
                finish();
                break;
        }
    }
}
