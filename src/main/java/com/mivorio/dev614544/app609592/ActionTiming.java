/*
 * Names the four moments at which an interstitial's pending action can run, as int constants 0 to
 * 3. The private constructor keeps the class from being instantiated.
 */
package com.mivorio.dev614544.app609592;

/**
 * When an interstitial's pending action runs (see InterstitialHelperBase).
 */
public final class ActionTiming {
    /** Before the ad is shown. */
    public static final int IMMEDIATELY = 0;
    /** Right after the ad is asked to show. */
    public static final int AFTER_SHOW = 1;
    /** When the ad finishes showing. */
    public static final int ON_FINISH_SHOWING = 2;
    /** When the ad finishes showing or is dismissed, whichever comes first. */
    public static final int ON_FINISH_ANY = 3;

    private ActionTiming() {
    }
}
