// Stand-in for the jarek photo-picker library's preview screen (not served here; the app only
// starts it by its obfuscated name): shows one loaded image full size with a pick box and a
// done button that returns RESULT_OK. Views are built in code.
package com.jarek.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jarek.library.a.a_2;
import com.jarek.library.bean.ImageFolderBean;

import java.io.File;
import java.util.List;

public class PreviewImageActivity extends Activity {

    public static void a(Activity activity, int position, int requestCode) {
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ImageFolderBean> images = a_2.a().b();
        final List<ImageFolderBean> picked = a_2.a().picked();
        int position = getIntent().getIntExtra("position", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        CheckBox pick = new CheckBox(this);
        pick.setText("选择");
        root.addView(pick);
        Button done = new Button(this);
        done.setText("确定");
        root.addView(done);
        setContentView(root);
        if (position < 0 || position >= images.size()) {
            pick.setEnabled(false);
        } else {
            final ImageFolderBean image = images.get(position);
            Glide.with(this).load(new File(image.getPath())).into(view);
            pick.setChecked(picked.contains(image));
            pick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (!checked) {
                        picked.remove(image);
                    } else if (!picked.contains(image)) {
                        picked.add(image);
                    }
                }
            });
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
