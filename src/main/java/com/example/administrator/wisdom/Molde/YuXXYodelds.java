/*
 * Response holder: status, message and a list of TakeXXJModleds items.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class YuXXYodelds {
    public String status;
    public String message;
    public List<TakeXXJModleds> data;

}
