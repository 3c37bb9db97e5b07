/*
 * Holds url, title and type as public strings, nothing more.
 */
package com.example.administrator.wisdom.Molde;

public class TakeYSSModeld {
    public String url;
    public String title;
    public String type;

}
