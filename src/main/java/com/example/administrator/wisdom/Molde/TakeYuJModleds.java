/*
 * Five strings plus a list named ill of TakeYjModleds entries; the list stays null until assigned.
 */
package com.example.administrator.wisdom.Molde;

import java.util.List;

public class TakeYuJModleds {

    public String name;
    public String id;
    public String phone;
    public String icon;
    public String rank;
    public List<TakeYjModleds> ill;

}
