/*
 * Sends page-view and banner-ad events, each tagged with this app's package name, through
 * a.a(String, Map). Each method acts only when the no-argument a.a() returns true. The same check
 * guards ending the session through a.b(), and isFlurryEnabled returns its result unchanged.
 */
package com.mivorio.dev614544.app609592;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
   public static void endFlurrySession() {
      if(a.a()) {
         a.b();
      }

   }

   public static boolean isFlurryEnabled() {
      return a.a();
   }

   public static void trackActivityView(String activityType) {
      if(a.a()) {
         Map<String, String> params = new HashMap<>();
         params.put("package_name", "com.mivorio.dev614544.app609592");
         // A null or empty activity type leaves the key out, so the event then carries only
         // package_name.
         if(activityType != null && !activityType.equals("")) {
            params.put("activity_type", activityType);
         }

         a.a("page_view", params);
      }

   }

   public static void trackBannerAd() {
      if(a.a()) {
         Map<String, String> params = new HashMap<>();
         params.put("package_name", "com.mivorio.dev614544.app609592");
         a.a("banner_ad", params);
      }

   }
}
