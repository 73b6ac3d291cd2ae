package com.renvavel.slznz.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a network image into an ImageView through Universal Image Loader (set up by the application).
 */
public class ImageLoaderUtil {

    public static void displayImageWithUrl(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
