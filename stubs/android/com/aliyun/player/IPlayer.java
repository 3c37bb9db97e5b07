// Stand-in for the Aliyun player SDK (com.aliyun.player): the player's listener types and scale modes.
package com.aliyun.player;

import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    enum ScaleMode {
        SCALE_ASPECT_FIT
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }
}
