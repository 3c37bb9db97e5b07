/*
 * Response holder: status, message and a list of TakeYuJModleds items.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class YuJModelds {
    public String status;
    public String message;
    public List<TakeYuJModleds> data;

}
