/*
 * Stand-in for the analytics service's agent: only the members this app calls. Nothing is sent
 * anywhere; what the app hands over is written to the Android log under the tag "Analytics".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
   static final String TAG = "Analytics";
   private static boolean sessionActive;

   private a() {
   }

   /** Starts a session and tells the listener once it has started. */
   public static void a(Context context, b listener) {
      sessionActive = true;
      Log.i(TAG, "session start " + context.getPackageName());
      if(listener != null) {
         listener.a();
      }
   }

   /** Whether a session is active. */
   public static boolean a() {
      return sessionActive;
   }

   /** Ends the session. */
   public static void b() {
      sessionActive = false;
      Log.i(TAG, "session end");
   }

   /** Logs an event with its parameters. */
   public static void a(String event, Map<String, String> params) {
      Log.i(TAG, "event " + event + " " + params);
   }

   /** Sets a session property. */
   public static void a(String name, String value) {
      Log.i(TAG, "property " + name + "=" + value);
   }
}
