/*
 * Three public strings, content, title and value, with no behaviour.
 */
package com.example.administrator.wisdom.Molde;

/**
 * 建议和警告
 */
public class Mlmolrd {
    public String content;
    public String title;
    public String value;

}
