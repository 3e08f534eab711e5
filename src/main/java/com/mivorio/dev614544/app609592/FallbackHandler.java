/*
 * Two calls an implementation provides: one resets its fallback index, the other shows the next
 * fallback network in the given container.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.view.View;

/**
 * Steps through the fallback ad networks when a network has no ad.
 */
public interface FallbackHandler {
    void resetFallbackIndex();

    void showNextFallbackNetwork(Activity activity, View container);
}
