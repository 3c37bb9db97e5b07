/*
 * Returns one fixed, fully opaque blue as an ARGB int.
 */
package com.example.administrator.wisdom.utils;

/**
 * 同 MPAndroidChart ColorTemplate.getHoloBlue()
 */
public class ColorTemplates {

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
