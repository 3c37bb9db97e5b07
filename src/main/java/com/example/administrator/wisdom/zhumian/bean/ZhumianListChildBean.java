package com.example.administrator.wisdom.zhumian.bean;

/**
 * 助眠音频/视频 (getSleepAidFilelist element)
 */
public class ZhumianListChildBean {

    private String title;
    private String web_path;//相对路径
    private transient boolean play;//播放状态, set by the list screen, not parsed

    public String getTitle() {
        return title;
    }

    public String getWeb_path() {
        return web_path;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
