/*
 * Reacts to Android audio focus changes for one AudioFocusManager by setting its focus state and,
 * when a playback session exists, sending message 33 to that session's handler with arg1 chosen by
 * the change. Focus gain (1) sets state 2 and sends arg1 1. Permanent loss (-1) sends arg1 -1,
 * calls handleFocusLoss and sets state 1. Transient loss (-2) sends arg1 0 and sets state 3.
 * Transient loss that may duck (-3) sets state 4 without a message, and any other value is only
 * logged.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager manager;

    public AudioFocusChangeListener(AudioFocusManager audioFocusManager) {
        this.manager = audioFocusManager;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusManager audioFocusManager = this.manager;
        if (focusChange == -3 || focusChange == -2) {
            if (focusChange != -2) {
                audioFocusManager.setFocusState(4);
                return;
            }

            PlaybackSession playbackSession = audioFocusManager.playbackSession;
            if (playbackSession != null) {
                Handler handler = playbackSession.handlerWrapper.handler;
                MessageBuilder messageBuilder = MessagePool.obtain();
                messageBuilder.message = handler.obtainMessage(33, 0, 0);
                messageBuilder.send();
            }
            audioFocusManager.setFocusState(3);
            return;
        }
        if (focusChange == -1) {
            PlaybackSession playbackSession2 = audioFocusManager.playbackSession;
            if (playbackSession2 != null) {
                Handler handler2 = playbackSession2.handlerWrapper.handler;
                MessageBuilder messageBuilder2 = MessagePool.obtain();
                messageBuilder2.message = handler2.obtainMessage(33, -1, 0);
                messageBuilder2.send();
            }
            audioFocusManager.handleFocusLoss();
            audioFocusManager.setFocusState(1);
            return;
        }
        if (focusChange != 1) {
            // The builder capacity is the digit count of the value plus the 27 characters of the
            // fixed text.
            int length = String.valueOf(focusChange).length();
            LogUtil.logWithValue(new StringBuilder(length + 27), "Unknown focus change type: ", focusChange, "AudioFocusManager");
            return;
        }
        // On gain the state is set before the session is told, the reverse of the loss branches.
        audioFocusManager.setFocusState(2);
        PlaybackSession playbackSession3 = audioFocusManager.playbackSession;
        if (playbackSession3 != null) {
            Handler handler3 = playbackSession3.handlerWrapper.handler;
            MessageBuilder messageBuilder3 = MessagePool.obtain();
            messageBuilder3.message = handler3.obtainMessage(33, 1, 0);
            messageBuilder3.send();
        }
    }
}
