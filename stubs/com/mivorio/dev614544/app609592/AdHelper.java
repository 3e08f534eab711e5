/*
 * Stand-in for the ad-serving service's banner setup: hands the layout to AdManager, which
 * serves no ad.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
   private AdHelper() {
   }

   public static void setupAds(Activity activity, LinearLayout adLayout) {
      AdManager.loadBanner(activity, adLayout, AdSettings.Placement.CONTENT);
   }
}
