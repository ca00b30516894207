/*
 * Shows the text passed by start under the "string" extra in a full-size window, which closes on
 * either of two controls or on a touch outside it.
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
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

public class IntegralDescriptionActivity extends Activity {

    private TextView contentView;
    private String text;

    /**
     * The text travels as the "string" extra, which onCreate reads back.
     */
    public static void start(Context context,String text) {
        Intent intent = new Intent(context, IntegralDescriptionActivity.class);
        intent.putExtra("string",text);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.IntegralDescriptionActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_description);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFinishOnTouchOutside(true);
        contentView = (TextView)findViewById(R.id.content_view);
        text = getIntent().getStringExtra("string");
        // A null extra leaves the TextView empty.
        contentView.setText(text);
        findViewById(R.id.use_sign_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.base_layout_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
