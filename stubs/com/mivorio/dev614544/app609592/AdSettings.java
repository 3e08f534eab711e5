/*
 * Stand-in for the ad-serving service's settings: the places a banner can go.
 */
package com.mivorio.dev614544.app609592;

public final class AdSettings {
   public enum Placement {
      CONTENT
   }
}
