/*
 * Looks up a view by id through findViewById, which also matches the container itself.
 */
package com.mivorio.dev614544.app609592;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * @return the view with this id in container, or null
     */
    public static View findView(View container, int id) {
        return container.findViewById(id);
    }
}
