/*
 * Read-only response for the user's devices: an int code and a list of DataDTO entries, each with
 * a device type eid, a connection mode and a device number. All fields have getters only and no
 * setters.
 */
package com.example.administrator.wisdom.device.bean;

import java.util.List;

public class MyDeviceListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int eid;//1 生命健康监测仪, 2 智能床垫, 3 智能睡枕
        private int mode;//1 4G, otherwise WiFi
        private String number;//设备编号

        public int getEid() {
            return eid;
        }

        public int getMode() {
            return mode;
        }

        public String getNumber() {
            return number;
        }
    }
}
