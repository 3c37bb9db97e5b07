// Stand-in for StarrySky (com.lzx.starrysky), the music player library: told when the playback stage changes.
package com.lzx.starrysky;

import com.lzx.starrysky.manager.PlaybackStage;

public interface OnPlayerEventListener {

    void onPlaybackStageChange(PlaybackStage stage);
}
