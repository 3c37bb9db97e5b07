/*
 * Holds one Wi-Fi network name with a getter and a setter; it is null until set.
 */
package com.example.administrator.wisdom.bind.wifi.bean;

public class WifiBean {

    private String wifiName;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
