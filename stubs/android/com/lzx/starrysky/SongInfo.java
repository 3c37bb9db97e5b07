// Stand-in for StarrySky (com.lzx.starrysky), the music player library: one song of the playlist (id, url, duration).
package com.lzx.starrysky;

public class SongInfo {

    private String songId = "";
    private String songUrl = "";
    private long duration = -1;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    /** Length in ms; -1 when not known (the stand-in player then assumes PlayerControl.DEFAULT_DURATION). */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "SongInfo{songId=" + songId + ", songUrl=" + songUrl + "}";
    }
}
