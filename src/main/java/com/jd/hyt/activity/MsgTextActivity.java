/*
 * Loads one message's text by the mId extra and shows its push content in a single text view.
 * initView reads the id (-1 if absent), creates the presenter once and starts the load; a non-null
 * reply writes the content, while a failure leaves the view unchanged.
 */
package com.jd.hyt.activity;

import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.MsgTextDataBean;
import com.jd.hyt.presenter.MsgTextPresenter;

public class MsgTextActivity extends BaseActivity {
    private long messageId;
    private TextView contentView;
    private MsgTextPresenter presenter;

    /**
     * Creates the presenter once; initView calls this just before the load.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new MsgTextPresenter(this, new MsgTextPresenter.MsgTextCallback() {


                @Override
                public void onMsgTextLoaded(MsgTextDataBean response) {
                    if (response != null) {
                        contentView.setText(response .getData().getPushContent());
                    }
                }

                @Override
                public void onMsgTextFail(String error) {
                }
            });
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_msg_text;
    }

    @Override
    protected void initView() {
        setNavigationTitle("消息通知");
        contentView = findViewById(R.id.content_view_msg);
        messageId = getIntent().getLongExtra("mId",-1);
        initPresenter();
        presenter.loadMsgText(messageId);
    }

    @Override
    protected void initData() {

    }
}
