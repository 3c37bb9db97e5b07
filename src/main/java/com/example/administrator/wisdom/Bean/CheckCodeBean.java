package com.example.administrator.wisdom.Bean;

public class CheckCodeBean {

    private int code;
    private String msg;

    @Override
    public String toString() {
        return "CheckCodeBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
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
}
