package com.brivivo.app.commonlib.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading through Glide.
 */
public class ImageUtil {

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, String uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    public static void loadImage(Context context, String uri, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(uri).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /**
     * Fetches an image ahead of its use. A width or height below 1 means the original size;
     * cacheOnDisk keeps the downloaded original on disk, so it is there on the next start too.
     */
    public static void preLoadImage(Context context, String uri, int width, int height, boolean cacheOnDisk) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(uri);
        if (cacheOnDisk) {
            request = request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        request.preload(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL);
    }

    /**
     * Drops Glide's memory cache; call on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
