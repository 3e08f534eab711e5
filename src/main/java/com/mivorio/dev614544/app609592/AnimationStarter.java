/*
 * Runnable that starts a given animation on a view when run. It holds the view only weakly, so a
 * queued runner does not keep the view alive.
 */
package com.mivorio.dev614544.app609592;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
   private final Animation animation;
   private final WeakReference<View> viewRef;

   public AnimationStarter(View view, Animation animation) {
      this.viewRef = new WeakReference<>(view);
      this.animation = animation;
   }

   @Override
   public final void run() {
      // A null animation also makes run do nothing.
      View view = this.viewRef.get();
      // Gone views skip the animation, as do views already collected.
      if(view != null && this.animation != null && view.getVisibility() != View.GONE) {
         view.startAnimation(this.animation);
      }

   }
}
