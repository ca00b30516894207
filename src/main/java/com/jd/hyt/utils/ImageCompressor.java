package com.jd.hyt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks photos before upload: each image is scaled down by powers of two until its longer side is
 * at most {@link #MAX_SIDE} pixels and saved as a JPEG in the app's cache. The work runs on a
 * background thread; every callback comes on the main thread.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final File outDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageCompressCallback {
        /** Before the first image. */
        default void onStart() {
        }

        /** Once per path, in order; null when the path holds no readable image. */
        void onCompressed(File file);

        /** After the last image, unless writing failed. */
        default void onComplete() {
        }

        /** Writing a file failed; no further callback follows. */
        void onError(Throwable e);
    }

    private ImageCompressor(Context context) {
        outDir = new File(context.getCacheDir(), "compressed");
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public void compress(List<String> paths, final ImageCompressCallback callback) {
        final List<String> todo = new ArrayList<>(paths);
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String path : todo) {
                        final File file = compressOne(path);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCompressed(file);
                            }
                        });
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete();
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }, "ImageCompressor").start();
    }

    private File compressOne(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        File out = new File(outDir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
