/*
 * Holds an action that should run around showing an interstitial ad, and runs it at the moment
 * chosen by the subclass's getAdState timing. It reports every finished attempt to
 * AdManager.onInterstitialDone. The static fields hold data that AudioServiceReceiver fills when a
 * paused playback state arrives while capturePending is set.
 */
package com.mivorio.dev614544.app609592;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
  private Runnable pendingAction;
  boolean ready = true;

  static Context appContext;
  static boolean capturePending;
  static AudioItem pausedAudio;
  static AudioServiceReceiver audioReceiver;

  /**
   * Clearing the action after it runs stops a later finishShowing or finishDismissing from running
   * it a second time.
   */
  private void runPendingAction()
  {
    if (this.pendingAction != null)
    {
      this.pendingAction.run();
      this.pendingAction = null;
    }
  }

  protected abstract int getAdState();

  protected abstract boolean canShowFrom(Activity parentActivity);

  protected abstract boolean isReady();

  protected abstract void load();

  protected void onClosed()
  {
  }

  /**
   * With IMMEDIATELY the action runs before the ad check. With no ad, or with AFTER_SHOW, it runs
   * right away. Otherwise, with an ad available, it waits for finishShowing or finishDismissing.
   * The return value tells whether an ad was available.
   */
  public final boolean show(Runnable runnable)
  {
    this.pendingAction = runnable;
    if (getAdState() == ActionTiming.IMMEDIATELY)
    {
      runPendingAction();
      AdManager.onInterstitialDone();
    }
    boolean isReady = hasAd();
    if ((getAdState() != ActionTiming.IMMEDIATELY) && ((!isReady) || (getAdState() == ActionTiming.AFTER_SHOW)))
    {
      runPendingAction();
      AdManager.onInterstitialDone();
    }
    return isReady;
  }

  protected abstract boolean hasAd();

  /**
   * Runs the action for ON_FINISH_SHOWING or ON_FINISH_ANY; finishDismissing runs it only for
   * ON_FINISH_ANY. Both always signal AdManager.
   */
  protected final void finishShowing()
  {
    if ((getAdState() == ActionTiming.ON_FINISH_SHOWING) || (getAdState() == ActionTiming.ON_FINISH_ANY))
      runPendingAction();
    AdManager.onInterstitialDone();
  }

  protected final void finishDismissing()
  {
    if (getAdState() == ActionTiming.ON_FINISH_ANY)
      runPendingAction();
    AdManager.onInterstitialDone();
  }

  public static class AudioServiceReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if ((intent != null) && ("".equals(intent.getAction())))
      {
        String state = intent.getStringExtra("");
        switch (PlaybackState.State.valueOf(state))
        {
          case Paused:
            // Only the first pause after capturePending is set is stored, because the flag is
            // cleared here.
            if (InterstitialHelperBase.capturePending)
            {
              InterstitialHelperBase.pausedAudio = intent.getParcelableExtra("");
              InterstitialHelperBase.capturePending = false;
            }
            break;
          default:
        }
      }
    }
  }
}
