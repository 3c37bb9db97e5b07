// Stand-in for StarrySky (com.lzx.starrysky), the music player library: a playback stage change (PLAYING, PAUSE, STOP).
package com.lzx.starrysky.manager;

public class PlaybackStage {

    public static final String IDLE = "IDLE";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSE = "PAUSE";
    public static final String STOP = "STOP";
}
