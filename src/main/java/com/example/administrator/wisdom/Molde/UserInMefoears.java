/*
 * Holds status, message, user_name, phone and icon as public strings.
 */
package com.example.administrator.wisdom.Molde;

public class UserInMefoears {

    public String status;
    public String message;
    public String user_name;
    public String phone;
    public String icon;
 }
