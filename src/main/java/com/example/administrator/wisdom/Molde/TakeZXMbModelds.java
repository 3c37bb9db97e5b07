/*
 * Holds heart, period and blocknum strings beside a block list of TakeIFModleds start, end and
 * value entries.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeZXMbModelds {
    public String status;
    public String message;
    public String heart;
    public String period;
    public String blocknum;
    public List<TakeIFModleds> block;

}
