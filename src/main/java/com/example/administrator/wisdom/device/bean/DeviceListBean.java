/*
 * Immutable row for the add-device list: an int icon plus title and message text. All three are
 * set once in the constructor and only read afterwards.
 */
package com.example.administrator.wisdom.device.bean;

/**
 * 添加设备列表的一项 (built locally, not parsed)
 */
public class DeviceListBean {

    private int icon;
    private String title;
    private String message;

    public DeviceListBean(int icon, String title, String message) {
        this.icon = icon;
        this.title = title;
        this.message = message;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
