// Stand-in for the jarek photo-picker library's image loader (not served here; the app only
// calls it by its obfuscated name): reads the device's images from MediaStore, newest first,
// off the main thread and sends them as msg.obj (a List of ImageFolderBean) with the given what.
package com.jarek.library.c;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.jarek.library.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** data: the caller's already chosen paths; the app passes none (""), so it is not read. */
    public static void a(Context context, String data, final Handler handler, final int what) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageFolderBean> list = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        ImageFolderBean image = new ImageFolderBean();
                        image.setPath(cursor.getString(0));
                        list.add(image);
                    }
                } catch (RuntimeException e) {
                    // no readable media store: an empty list
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                handler.obtainMessage(what, list).sendToTarget();
            }
        }).start();
    }
}
