package com.example.administrator.wisdom.device.bean;

import java.util.List;

public class MyDeviceListBean {

    private int code;
    private String msg;
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "MyDeviceListBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private int eid;//1 生命健康监测仪, 2 智能床垫, 3 智能睡枕
        private int mode;//1 4G, otherwise WiFi
        private String number;//设备编号

        @Override
        public String toString() {
            return "DataDTO{" +
                    "eid=" + eid +
                    ", mode=" + mode +
                    ", number='" + number + '\'' +
                    '}';
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
