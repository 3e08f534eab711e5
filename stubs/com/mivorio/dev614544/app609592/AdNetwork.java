/*
 * Stand-in for an ad network of the ad-serving service, which is not rebuilt: it serves no ad and
 * has no ad view, and the lifecycle calls do nothing.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.view.View;

public class AdNetwork {
   FallbackHandler fallbackHandler;
   boolean isFallback;

   int getAdViewId() {
      return View.NO_ID;
   }

   void show(Activity activity, View adView) {
   }

   void onResume(Activity activity) {
   }

   void onStart(Activity activity) {
   }

   void onStop(Activity activity) {
   }
}
