/*
 * Holds name, acount and ur_id as public strings only.
 */
package com.example.administrator.wisdom.Molde;

public class TakebPersModleds {
    public String name;
    public String acount;
    public String ur_id;
}
