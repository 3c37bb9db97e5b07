/*
 * Nine public strings, age included, so any numeric use needs parsing by the caller.
 */
package com.example.administrator.wisdom.Molde;

public class TakeNAMode {
    public String status;
    public String name;
    public String uname;
    public String sex;
    public String age;
    public String uphone;
    public String id;
    public String message;
    public String address;

}
