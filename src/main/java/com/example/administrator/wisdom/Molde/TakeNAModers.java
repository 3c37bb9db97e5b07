/*
 * Same fields as TakeNAMode in a different order, plus a birthday string; all are public.
 */
package com.example.administrator.wisdom.Molde;

public class TakeNAModers {
    public String status;
    public String id;
    public String name;
    public String uname;
    public String sex;
    public String age;
    public String uphone;
    public String message;
    public String address;
    public String birthday;

}
