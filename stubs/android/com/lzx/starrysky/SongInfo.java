// Stand-in for StarrySky (com.lzx.starrysky), the music player library: one song of the playlist (id, url).
package com.lzx.starrysky;

public class SongInfo {

    private String songId = "";
    private String songUrl = "";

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
}
