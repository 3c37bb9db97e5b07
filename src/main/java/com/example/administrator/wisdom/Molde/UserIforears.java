/*
 * Pairs a status string with one nested mordsMorld object in data.
 */
package com.example.administrator.wisdom.Molde;

public class UserIforears {
    public String status;
    public mordsMorld data;



}
