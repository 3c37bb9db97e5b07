/*
 * Holds a single public status string and nothing else.
 */
package com.example.administrator.wisdom.Molde;

public class TakeOrderperModelds {
    public String status;

}
