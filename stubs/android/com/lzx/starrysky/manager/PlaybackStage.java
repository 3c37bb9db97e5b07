// Stand-in for StarrySky (com.lzx.starrysky), the music player library: a playback stage (PLAYING, PAUSE, STOP, ...) and its song.
package com.lzx.starrysky.manager;

import com.lzx.starrysky.SongInfo;

public class PlaybackStage {

    public static final String IDLE = "IDLE";
    public static final String PLAYING = "PLAYING";
    public static final String SWITCH = "SWITCH";
    public static final String PAUSE = "PAUSE";
    public static final String STOP = "STOP";

    private final String stage;
    private final SongInfo songInfo;

    public PlaybackStage(String stage, SongInfo songInfo) {
        this.stage = stage;
        this.songInfo = songInfo;
    }

    public String getStage() {
        return stage;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    @Override
    public String toString() {
        return "PlaybackStage{" + stage + ", " + songInfo + "}";
    }
}
