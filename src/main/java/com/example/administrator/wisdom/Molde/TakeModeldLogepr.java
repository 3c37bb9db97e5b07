/*
 * Holds status, message and version as public strings only.
 */
package com.example.administrator.wisdom.Molde;

public class TakeModeldLogepr {
    public String status;
    public String message;
    public String version;


}
