// Stand-in for the in-house image loader ImageLoader2 (not served here): shows an image from a
// url, Uri or resource in an ImageView through Glide 3, with a placeholder and an error image
// (0 for none) and corners rounded by radius dp (0 for square). data: urls (base64) are decoded
// here, as Glide 3 does not read them.
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageLoader2 {

    public static void load(Context context, String url, ImageView view, int placeholder, int error, int radius) {
        show(context, Glide.with(context).load(url), view, placeholder, error, radius);
    }

    public static void load(Context context, ImageView view, String url, int placeholder, int error) {
        load(context, url, view, placeholder, error, 0);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error, int radius) {
        load(context, url, view, placeholder, error, radius);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        load(context, url, view, placeholder, error, 0);
    }

    public static void display(Context context, String url, ImageView view, int placeholder, int error, int radius) {
        load(context, url, view, placeholder, error, radius);
    }

    public static void loadUrl(Context context, String url, ImageView view, int placeholder, int error, int radius) {
        load(context, url, view, placeholder, error, radius);
    }

    public static void loadUri(Context context, ImageView view, Uri uri, int placeholder, int error, int radius) {
        show(context, Glide.with(context).load(uri), view, placeholder, error, radius);
    }

    public static void loadResourceWithPlaceholder(Context context, ImageView view, int res, int placeholder, int error, int radius) {
        show(context, Glide.with(context).load(res), view, placeholder, error, radius);
    }

    public static void loadResource(Context context, ImageView view, int res) {
        loadResourceWithPlaceholder(context, view, res, 0, 0, 0);
    }

    /** Like load, and also takes "data:image/...;base64," urls. */
    public static void displayImage(Context context, String url, int placeholder, ImageView view) {
        int comma = url == null ? -1 : url.indexOf(',');
        if (url != null && url.startsWith("data:") && comma > 0) {
            Bitmap bitmap = null;
            try {
                byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                // not base64: shown as failed
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        load(context, url, view, placeholder, placeholder, 0);
    }

    private static void show(Context context, DrawableRequestBuilder<?> request, ImageView view, int placeholder, int error, int radius) {
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (error != 0) {
            request.error(error);
        }
        if (radius > 0) {
            float px = radius * context.getResources().getDisplayMetrics().density;
            request.transform(new CenterCrop(context), new Round(context, px));
        }
        request.into(view);
    }

    private static class Round extends BitmapTransformation {
        private final float radius;

        Round(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "imageloader.ImageLoader2.Round" + radius;
        }
    }
}
