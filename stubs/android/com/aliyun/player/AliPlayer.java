// Stand-in for the Aliyun player SDK (com.aliyun.player): the video player. It decodes and draws nothing: it keeps the
// source, the settings, the state (idle, prepared, started, paused) and the position. When it first starts after
// prepare() it reports onRenderingStart; while started, a Handler on the main looper advances the position every
// second and reports it as InfoCode.CurrentPosition; at the end it starts over (the app always sets loop).
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    private enum State {
        IDLE, PREPARED, STARTED, PAUSED
    }

    /** Length assumed for every video (nothing is decoded), in ms. */
    public static final long DEFAULT_DURATION = 60_000L;
    /** How often the position is reported, in ms. */
    public static final long TICK = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private boolean autoPlay;
    private CacheConfig cacheConfig;
    private ScaleMode scaleMode;
    private SurfaceHolder display;
    private State state = State.IDLE;
    private long position;
    private boolean renderingStarted;
    private OnInfoListener onInfoListener;
    private OnRenderingStartListener onRenderingStartListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) {
                return;
            }
            position = Math.min(position + TICK, DEFAULT_DURATION);
            reportPosition();
            if (position >= DEFAULT_DURATION) {
                position = 0;
            }
            handler.postDelayed(this, TICK);
        }
    };

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        state = State.IDLE;
        position = 0;
        renderingStarted = false;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The stand-in always loops. */
    public void setLoop(boolean loop) {
    }

    public void setCacheConfig(CacheConfig config) {
        cacheConfig = config;
    }

    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    /** The surface to draw on (nothing is drawn); null detaches it. */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void redraw() {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    /** Prepares the source; with auto play on, starts it. Does nothing without a source. */
    public void prepare() {
        // Prepares at once, unlike the Aliyun SDK, where prepare() works in the background and
        // reports to an OnPreparedListener.
        if (source == null || source.getUri() == null) {
            return;
        }
        state = State.PREPARED;
        position = 0;
        renderingStarted = false;
        if (autoPlay) {
            start();
        }
    }

    public void start() {
        if (state != State.PREPARED && state != State.PAUSED) {
            return;
        }
        state = State.STARTED;
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onRenderingStartListener != null) {
                        onRenderingStartListener.onRenderingStart();
                    }
                }
            });
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (state == State.STARTED) {
            state = State.PAUSED;
            handler.removeCallbacks(tick);
        }
    }

    /** Stops the player and lets go of its source, surface and listeners. */
    public void release() {
        pause();
        state = State.IDLE;
        source = null;
        display = null;
        onInfoListener = null;
        onRenderingStartListener = null;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, DEFAULT_DURATION));
        if (state != State.IDLE) {
            reportPosition();
        }
    }

    /** Duration in ms, 0 before prepare(). */
    public long getDuration() {
        return state == State.IDLE ? 0 : DEFAULT_DURATION;
    }

    private void reportPosition() {
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
        }
    }
}
