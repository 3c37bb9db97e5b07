// Stand-in for StarrySky (com.lzx.starrysky), the music player library: told the position and duration (ms) while a song plays.
package com.lzx.starrysky;

public interface OnPlayProgressListener {

    void onPlayProgress(long currPos, long duration);
}
