package com.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the maker's common library: image loading through Glide.
 */
public class GlideUtil {
    private GlideUtil() {
    }

    /**
     * Loads the URL into the view; a null or empty URL clears it.
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
