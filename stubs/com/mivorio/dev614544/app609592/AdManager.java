/*
 * Stand-in for the ad-serving service, which is not rebuilt: no ad is fetched or served, so a
 * banner layout is left empty and hidden.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {
   static final String TAG = "AdManager";

   private AdManager() {
   }

   public static void loadBanner(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
      if(adLayout != null) {
         adLayout.setVisibility(View.GONE);
      }
   }

   /** Called when an interstitial is done with; written to the log, as no ad was shown. */
   public static void onInterstitialDone() {
      Log.i(TAG, "interstitial done");
   }
}
