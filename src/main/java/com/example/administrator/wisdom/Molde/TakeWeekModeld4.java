/*
 * Same four strings as TakeWeekModeld: deep, dream, light and sober.
 */
package com.example.administrator.wisdom.Molde;

public class TakeWeekModeld4 {
    public String deep;
    public String dream;
    public String light;
    public String sober;
}
