/*
 * Keeps one static set of ad-network references shared by every instance. The dispatch methods
 * forward activity lifecycle calls to whichever networks are set. showNextFallbackNetwork advances
 * a shared index, searches for the next network to show inside a container view, and links the
 * chosen network back to this handler before showing it. resetFallbackIndex restarts that search.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.view.View;

public final class FallbackNetworkManager implements FallbackHandler {
   /**
    * Highest index the fallback search tries; it is set once, in the static block.
    */
   private static final int maxFallbackCount;
   private static int slotC = -1;
   private static int slotD = -1;
   private static int slotE = -1;
   private static int slotF = -1;
   private static int slotG = -1;
   private static int slotH = 0;
   private static int slotI = -1;
   private static int slotJ = -1;
   private static int slotK = -1;
   private static int slotL = -1;
   private static int slotM = -1;
   private static int slotN = -1;
   private static int slotO = -1;
   private static int slotP = -1;
   private static int slotQ = -1;
   private static int slotR = -1;
   private static int slotS = -1;
   private static int slotT = -1;
   private static int slotU = -1;
   private static int slotV = -1;
   private static int slotW = -1;
   private static int slotX = -1;
   private static boolean pendingFlag = false;
   private static PrimaryAdNetwork primaryListener;
   private static SecondaryAdNetwork secondaryListener;
   private static StatusAdNetwork fallbackStatus;
   private static BannerAdNetwork bannerListener;
   private static InterstitialAdNetwork interstitialListener;
   private static FallbackBannerNetwork fallbackBanner;
   private static FallbackInterstitialNetwork fallbackInterstitial;
   private static FallbackNativeNetwork fallbackNative;
   private static FallbackVideoNetwork fallbackVideo;
   private static FallbackOfferNetwork fallbackOffer;
   private static FallbackRewardedNetwork fallbackRewarded;
   /**
    * Static, so all instances share one position. resetFallbackIndex sets it to 0, and each
    * showNextFallbackNetwork call advances it before searching.
    */
   private static int currentFallbackIndex = 0;
   private static final boolean fallbackCheckEnabled = false;
   private static final boolean secondaryEnabled = false;

   static {
      // Evaluates to max(0, 9) = 9 while fallbackCheckEnabled is false, and to max(1, 9) = 9 if it
      // were true, so the bound is 9 either way.
      maxFallbackCount = Math.max(fallbackCheckEnabled?1:0, 9);
   }

   static void noOpDestroy() {
   }

   static void noOpResume() {
   }

   static void noOpStop() {
   }

   @Override
   public final void resetFallbackIndex() {
      // After this, the next show call begins its search at index 1.
      currentFallbackIndex = 0;
   }

   @Override
   public final void showNextFallbackNetwork(Activity activity, View container) {
      // A null container returns at once and leaves the index unchanged.
      if(container != null) {
         // The index is stored before the search, so a call that finds no network still moves it.
         // For example, from 0 it becomes 1.
         int index = currentFallbackIndex + 1;
         currentFallbackIndex = index;
         AdNetwork network;

         // Look for the next enabled fallback network after the current index.
         while(true) {
            // Once past maxFallbackCount, the search ends with no network.
            if(index > maxFallbackCount) {
               network = null;
               break;
            }

            // With fallbackCheckEnabled false, this test is true for every index. Starting at 1,
            // index climbs to 10 and the check above ends the loop with null. If the flag were
            // true, only index -1 would reach the banner branch.
            if(!fallbackCheckEnabled || index != -1) {
               ++index;
               continue;
            }

            // The banner network is created once and then reused through the static field.
            currentFallbackIndex = index;
            if(fallbackBanner == null) {
               fallbackBanner = new FallbackBannerNetwork();
            }

            network = fallbackBanner;
            break;
         }

         if(network != null) {
            // The network is marked as a fallback and pointed back at this handler before it is
            // shown.
            network.fallbackHandler = this;
            network.isFallback = true;
         }

         if(network != null) {
            // The network's own view id is looked up inside the container; without a matching
            // view, nothing is shown.
            View adView = ViewUtils.findView(container, network.getAdViewId());
            if(adView != null) {
               network.show(activity, adView);
            }
         }
      }
   }

   /**
    * Forwards to each non-null network in a fixed order, which dispatchStart and dispatchStop
    * repeat. Null fields are skipped, so calling before any network exists does nothing.
    */
   static void dispatchResume(Activity activity) {
      if(primaryListener != null) {
         primaryListener.onResume(activity);
      }

      if(secondaryListener != null) {
         secondaryListener.onResume(activity);
      }

      if(fallbackStatus != null) {
         fallbackStatus.onResume(activity);
      }

      if(bannerListener != null) {
         bannerListener.onResume(activity);
      }

      if(interstitialListener != null) {
         interstitialListener.onResume(activity);
      }

      if(fallbackBanner != null) {
         fallbackBanner.onResume(activity);
      }

      if(fallbackInterstitial != null) {
         fallbackInterstitial.onResume(activity);
      }

      if(fallbackNative != null) {
         fallbackNative.onResume(activity);
      }

      if(fallbackVideo != null) {
         fallbackVideo.onResume(activity);
      }

      if(fallbackOffer != null) {
         fallbackOffer.onResume(activity);
      }

      if(fallbackRewarded != null) {
         fallbackRewarded.onResume(activity);
      }

   }

   /**
    * Same networks and order as dispatchResume, forwarding onStart.
    */
   static void dispatchStart(Activity activity) {
      if(primaryListener != null) {
         primaryListener.onStart(activity);
      }

      if(secondaryListener != null) {
         secondaryListener.onStart(activity);
      }

      if(fallbackStatus != null) {
         fallbackStatus.onStart(activity);
      }

      if(bannerListener != null) {
         bannerListener.onStart(activity);
      }

      if(interstitialListener != null) {
         interstitialListener.onStart(activity);
      }

      if(fallbackBanner != null) {
         fallbackBanner.onStart(activity);
      }

      if(fallbackInterstitial != null) {
         fallbackInterstitial.onStart(activity);
      }

      if(fallbackNative != null) {
         fallbackNative.onStart(activity);
      }

      if(fallbackVideo != null) {
         fallbackVideo.onStart(activity);
      }

      if(fallbackOffer != null) {
         fallbackOffer.onStart(activity);
      }

      if(fallbackRewarded != null) {
         fallbackRewarded.onStart(activity);
      }

   }

   /**
    * Same networks and order as dispatchResume, forwarding onStop.
    */
   static void dispatchStop(Activity activity) {
      if(primaryListener != null) {
         primaryListener.onStop(activity);
      }

      if(secondaryListener != null) {
         secondaryListener.onStop(activity);
      }

      if(fallbackStatus != null) {
         fallbackStatus.onStop(activity);
      }

      if(bannerListener != null) {
         bannerListener.onStop(activity);
      }

      if(interstitialListener != null) {
         interstitialListener.onStop(activity);
      }

      if(fallbackBanner != null) {
         fallbackBanner.onStop(activity);
      }

      if(fallbackInterstitial != null) {
         fallbackInterstitial.onStop(activity);
      }

      if(fallbackNative != null) {
         fallbackNative.onStop(activity);
      }

      if(fallbackVideo != null) {
         fallbackVideo.onStop(activity);
      }

      if(fallbackOffer != null) {
         fallbackOffer.onStop(activity);
      }

      if(fallbackRewarded != null) {
         fallbackRewarded.onStop(activity);
      }

   }
}
