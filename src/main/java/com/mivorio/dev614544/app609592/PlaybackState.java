/*
 * Holds the State enum of four playback phases: Stopped, Preparing, Playing and Paused.
 */
package com.mivorio.dev614544.app609592;

public final class PlaybackState {
   enum State {
      Stopped,
      Preparing,
      Playing,
      Paused;
   }
}
