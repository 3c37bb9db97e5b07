// Stand-in for StarrySky (com.lzx.starrysky), the music player library: the entry point; with() gives the one player of the process.
package com.lzx.starrysky;

import com.lzx.starrysky.control.PlayerControl;

public final class StarrySky {

    private static PlayerControl sPlayer;

    private StarrySky() {
    }

    public static synchronized PlayerControl with() {
        if (sPlayer == null) {
            sPlayer = new PlayerControl();
        }
        return sPlayer;
    }
}
