/*
 * Reads screen sizes, in dp, from the current resource configuration. Rotation changes
 * screenWidthDp but leaves smallestScreenWidthDp as it is, so the tablet answer holds in both
 * orientations.
 */
package com.mivorio.dev614544.app609592;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * A tablet is a device whose smallest screen side is at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * @return the screen width in dp
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }
}
