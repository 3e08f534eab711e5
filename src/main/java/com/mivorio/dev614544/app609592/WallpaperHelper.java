/*
 * Two mutable static switches decide the wallpaper route and are read through isChooserPreferred
 * and hasFallback. showFallback opens a chooser over the apps that handle ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as wallpaper when the direct route is not taken.
 */
public final class WallpaperHelper {
    /** Whether the "Set as" chooser is used even where WallpaperManager could be called directly. */
    static boolean chooserPreferred = true;
    /** Whether the system wallpaper picker is shown when no app takes the "Set as" chooser. */
    static boolean fallbackEnabled = false;

    private WallpaperHelper() {
    }

    public static boolean isChooserPreferred() {
        return chooserPreferred;
    }

    public static boolean hasFallback() {
        return fallbackEnabled;
    }

    public static void showFallback(Activity activity) {
        // createChooser always shows the chooser, titled with set_as_chooser_title, even when only
        // one app handles the action.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
