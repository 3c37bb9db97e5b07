package com.example.administrator.wisdom.Molde;

/**
 * UserIforears.data; no caller reads a member.
 */
public class mordsMorld {

}
