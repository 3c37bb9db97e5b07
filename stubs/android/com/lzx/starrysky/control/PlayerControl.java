// Stand-in for StarrySky (com.lzx.starrysky), the music player library: the player. It keeps the playlist, the current song, the
// playing state and the repeat mode, and decodes nothing: while "playing", a Handler on the main looper advances
// the position every second and reports it to the progress listener; at the end of a song it repeats it
// (repeat mode 200, which the app always sets) or stops. Stage changes go to the event listeners, also on the
// main looper.
package com.lzx.starrysky.control;

import android.os.Handler;
import android.os.Looper;

import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerControl {

    /** Repeat mode that plays the current song again (the callers' comment: "200: repeat mode"). */
    public static final int REPEAT_MODE_ONE = 200;
    /** Length assumed for every song (no audio is decoded). */
    public static final long DEFAULT_DURATION = 180_000L;
    /** How often the progress is reported, in ms. */
    public static final long TICK = 1000L;

    private final List<SongInfo> playList = new ArrayList<>();
    private int index = -1;
    private boolean playing;
    private long position;
    private int repeatMode;
    private String stage = PlaybackStage.IDLE;
    private final Map<String, OnPlayerEventListener> eventListeners = new LinkedHashMap<>();
    private OnPlayProgressListener progressListener;
    private Handler handler;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public synchronized void setRepeatMode(int repeatMode, boolean isLoop) {
        this.repeatMode = repeatMode;
    }

    /** Adds the songs to the end of the playlist. */
    public synchronized void addPlayList(List<SongInfo> songs) {
        if (songs != null) {
            playList.addAll(songs);
        }
    }

    /** Replaces the playlist with songs and plays the one at index. */
    public synchronized void playMusic(List<SongInfo> songs, int index) {
        playList.clear();
        if (songs != null) {
            playList.addAll(songs);
        }
        if (index < 0 || index >= playList.size()) {
            return;
        }
        start(index);
    }

    /** Plays the song: the playlist's entry with its id, or the song added to the playlist. */
    public synchronized void playMusicByInfo(SongInfo info) {
        if (info == null) {
            return;
        }
        int found = indexOf(info.getSongId());
        if (found < 0) {
            playList.add(info);
            found = playList.size() - 1;
        }
        start(found);
    }

    public synchronized void pauseMusic() {
        if (playing) {
            playing = false;
            mainHandler().removeCallbacks(tick);
            changeStage(PlaybackStage.PAUSE);
        }
    }

    public synchronized void stopMusic() {
        boolean wasActive = playing || PlaybackStage.PAUSE.equals(stage);
        playing = false;
        position = 0;
        mainHandler().removeCallbacks(tick);
        if (wasActive) {
            changeStage(PlaybackStage.STOP);
        }
    }

    /** True when the current song has this id and is playing. */
    public synchronized boolean isCurrMusicIsPlaying(String songId) {
        SongInfo now = getNowPlayingSongInfo();
        return playing && now != null && now.getSongId() != null && now.getSongId().equals(songId);
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /** The current song (playing, paused or stopped), or null before any was played. */
    public synchronized SongInfo getNowPlayingSongInfo() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    /** Duration of the current song in ms, 0 when there is none. */
    public synchronized long getDuration() {
        return getNowPlayingSongInfo() == null ? 0 : DEFAULT_DURATION;
    }

    /** Listeners are kept by tag: a listener added with a tag already in use replaces the earlier one. */
    public synchronized void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        if (listener != null) {
            eventListeners.put(tag == null ? "" : tag, listener);
        }
    }

    public synchronized void removePlayerEventListener(String tag) {
        eventListeners.remove(tag);
    }

    public synchronized void setOnPlayProgressListener(OnPlayProgressListener listener) {
        progressListener = listener;
    }

    private int indexOf(String songId) {
        for (int i = 0; i < playList.size(); i++) {
            String id = playList.get(i).getSongId();
            if (id != null && id.equals(songId)) {
                return i;
            }
        }
        return -1;
    }

    private void start(int newIndex) {
        if (newIndex != index || !PlaybackStage.PAUSE.equals(stage)) {
            position = 0;
        }
        index = newIndex;
        playing = true;
        changeStage(PlaybackStage.PLAYING);
        Handler h = mainHandler();
        h.removeCallbacks(tick);
        h.postDelayed(tick, TICK);
    }

    private synchronized void onTick() {
        if (!playing) {
            return;
        }
        long duration = getDuration();
        position = Math.min(position + TICK, duration);
        if (progressListener != null) {
            progressListener.onPlayProgress(position, duration);
        }
        if (position >= duration) {
            if (repeatMode == REPEAT_MODE_ONE) {
                position = 0;
            } else {
                playing = false;
                position = 0;
                changeStage(PlaybackStage.STOP);
                return;
            }
        }
        mainHandler().postDelayed(tick, TICK);
    }

    private void changeStage(String newStage) {
        stage = newStage;
        final PlaybackStage event = new PlaybackStage();
        final List<OnPlayerEventListener> listeners = new ArrayList<>(eventListeners.values());
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (OnPlayerEventListener l : listeners) {
                    l.onPlaybackStageChange(event);
                }
            }
        });
    }

    private Handler mainHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
