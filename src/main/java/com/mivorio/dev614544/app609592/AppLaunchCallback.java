/*
 * Its a() first passes the package name to a.a as a key and value, then sends an app_launch event
 * whose map carries the same name.
 */
package com.mivorio.dev614544.app609592;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchCallback implements com.flurry.android.b {
   @Override
   public final void a() {
      a.a("package_name", "com.mivorio.dev614544.app609592");
      Map<String, String> params = new HashMap<>();
      params.put("package_name", "com.mivorio.dev614544.app609592");
      a.a("app_launch", params);
   }
}
