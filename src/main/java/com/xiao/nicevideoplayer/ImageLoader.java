/*
 * Serializable callback through which callers load an image from a path into an ImageView.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);

}
