/*
 * Stand-in for the phone's own com.nokia.mid.sound.Sound, which no registry serves. The emulated
 * phone has no speaker: it plays nothing, but keeps whether the tune plays and tells its listener
 * when that changes (event 0 playing, 1 stopped).
 */
package com.nokia.mid.sound;

public class Sound {

    private boolean playing;
    private SoundListener listener;

    public Sound(byte[] data, int type) {
        init(data, type);
    }

    // The tune's bytes would go to the phone's player; there is none to hand them to.
    public void init(byte[] data, int type) {
        stop();
    }

    public void setSoundListener(SoundListener listener) {
        this.listener = listener;
    }

    // loop 0 plays until stop() is called, any other count as often; with no player nothing ends it.
    public void play(int loop) {
        setPlaying(true);
    }

    public void stop() {
        setPlaying(false);
    }

    private void setPlaying(boolean playing) {
        if(this.playing != playing) {
            this.playing = playing;
            if(listener != null)
                listener.soundStateChanged(this, playing ? 0 : 1);
        }
    }
}
