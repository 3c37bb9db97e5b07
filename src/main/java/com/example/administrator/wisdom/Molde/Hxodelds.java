/*
 * Response holder: status, message and a list of TakeYjModleds items.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class Hxodelds {
    public String status;
    public String message;
    public List<TakeYjModleds> data;

}
