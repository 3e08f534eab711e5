/*
 * Returns the theme index without reading the context, so every screen gets the same answer.
 */
package com.mivorio.dev614544.app609592;

import android.content.Context;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * @return the index of the app's theme; the app ships a single theme, index 0
     */
    public static int getThemeIndex(Context context) {
        return 0;
    }
}
