/*
 * Shows a reward notice screen for points earned in an activity, filled from a single data bean. A
 * caller opens it through start, which puts the bean in the intent; onCreate reads the bean back,
 * formats two resource strings with its fields and shows them until the button closes the screen.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.IntegalRemindData;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

// 积分领取弹出的dialog界面
public class EarnedIntegralActivty extends Activity {
    /**
     * Use this to launch the screen; onCreate expects the "dataBean" extra this puts in the intent
     * and reads it without a null check.
     */
    public static void start(Context context, IntegalRemindData.DataBean dataBean) {
        Intent intent = new Intent(context, EarnedIntegralActivty.class);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }
    private TextView contentView, jifenNumberView;
    private IntegalRemindData.DataBean dataBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.EarnedIntegralActivty");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earned_integral_activty);
        // Stretches the window to fill the screen in both directions instead of keeping the
        // layout's own size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dataBean = (IntegalRemindData.DataBean)getIntent().getSerializableExtra("dataBean");
        contentView = findViewById(R.id.content_view);
        jifenNumberView = findViewById(R.id.jifen_number_view);

        String descFormat = getResources().getString(R.string.jifen_obtain_dec);
        String numberFormat = getResources().getString(R.string.jifen_number);
        // The description format takes the activity name and the shop product as its two
        // arguments, in that order; the number format takes only the point value.
        String s1 = String.format(descFormat, dataBean.getActName(), dataBean.getShopProduct());
        String s2 = String.format(numberFormat, dataBean.getPoint());
        contentView.setText(s1);
        jifenNumberView.setText(s2);

        // The only way out offered by the layout is this button, which closes the screen.
        findViewById(R.id.use_sign_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
