/*
 * Holds the target store and the wallpaper restriction as mutable static fields that the query
 * methods read. It also builds store links and opens them.
 */
package com.mivorio.dev614544.app609592;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Settings and links of the store this build targets.
 */
public final class StoreUtils {
    /**
     * Store codes compared against targetStore. GOOGLE_PLAY is the case where isAmazon and
     * isAlternateStore are both false.
     */
    static final int GOOGLE_PLAY = 0;
    static final int AMAZON = 1;
    static final int ALTERNATE = 2;

    /** The store this build targets. */
    static int targetStore = GOOGLE_PLAY;
    /** Whether the target store forbids offering photos as wallpaper. */
    static boolean wallpaperRestricted = false;

    private StoreUtils() {
    }

    public static boolean isAmazon() {
        return targetStore == AMAZON;
    }

    public static boolean isAlternateStore() {
        return targetStore == ALTERNATE;
    }

    public static boolean isWallpaperRestricted() {
        return wallpaperRestricted;
    }

    /**
     * @param link a store sublink such as "details?id=com.example.app"
     * @return the app id the link names, or "" when it names none
     */
    public static String getAmazonId(String link) {
        String id = Uri.parse("store://" + link).getQueryParameter("id");
        return id == null ? "" : id;
    }

    /**
     * @return the link that opens the sublink in the alternate store's app
     */
    public static String getStoreLink(Context context, String link) {
        return "market://" + link;
    }

    /**
     * Opens uri, or fallbackUri when no app takes uri.
     */
    public static void openLink(Context context, String uri, String fallbackUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // When no installed app resolves uri, the same intent is pointed at fallbackUri, which is
        // started without that check.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse(fallbackUri));
        }
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
