/*
 * Carries a numeric code and a message; the class never sets either field, so they start as 0 and
 * null.
 */
package com.example.administrator.wisdom.Bean;

public class CheckCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
