/*
 * Extends the library's standard player with pause and resume that the hosting screen can call
 * from its own lifecycle. Each acts only in the matching state and changes the reported user
 * action, the shared media player and the UI together.
 */
package com.garvorix.siyang.view;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The feed's video player: the standard player plus pause()/resume() for the hosting screen's
 * onPause/onResume, done the way the player's own pause/resume button does it.
 */
public class JcVideoPlayerDymic extends JCVideoPlayerStandard {

    // The player builds its full-screen copy reflectively through this constructor.
    public JcVideoPlayerDymic(Context context) {
        super(context);
    }

    public JcVideoPlayerDymic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
        // Does nothing unless playing, so repeated calls or a call before playback starts have no
        // effect.
        if (currentState == CURRENT_STATE_PLAYING) {
            onEvent(JCUserAction.ON_CLICK_PAUSE);
            // JCMediaManager holds one player for all instances, so this pauses whatever it is
            // playing.
            JCMediaManager.instance().mediaPlayer.pause();
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
    }

    public void resume() {
        // Only a paused player resumes; any other state is left untouched.
        if (currentState == CURRENT_STATE_PAUSE) {
            onEvent(JCUserAction.ON_CLICK_RESUME);
            JCMediaManager.instance().mediaPlayer.start();
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }
}
