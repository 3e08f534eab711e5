/*
 * Callback for ImageLoader.load. The view's tag holds the path it wants now, so a drawable is set
 * only while that tag still equals this callback's path.
 */
package com.mivorio.dev614544.app609592;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view, unless the view has since been bound to another path.
 */
public class ImageLoadCallback implements ImageLoader.LoadCallback {
    private final ImageView view;
    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag means any later callback for the same path finds no match and
            // leaves the view alone.
            view.setTag(null);
        }
    }
}
