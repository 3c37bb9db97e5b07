/*
 * Holds a single public name string and nothing else.
 */
package com.example.administrator.wisdom.Molde;

//如果有其他Data需求可在此添加
public class TayDataModel {
    public String name;
}
