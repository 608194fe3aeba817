/*
 * Completion callback for a MediaPlayer used by MipcaActivityCapture: rewinding to position zero
 * lets the same sound play again from the start.
 */
package com.brinofen.ypos.activity;

import android.media.MediaPlayer;

final class CaptureBeepListener implements MediaPlayer.OnCompletionListener {

    final MipcaActivityCapture capture;

    CaptureBeepListener(MipcaActivityCapture capture) {
        this.capture = capture;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Rewind to the start once playback completes.
        mediaPlayer.seekTo(0);
    }

}
