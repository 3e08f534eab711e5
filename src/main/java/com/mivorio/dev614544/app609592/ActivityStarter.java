/*
 * Starts an activity from the given activity by passing the intent straight to startActivity.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
