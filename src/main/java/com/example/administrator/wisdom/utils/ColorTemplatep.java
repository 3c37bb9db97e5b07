/*
 * Four opaque ARGB colors, in fixed order, for chart slices.
 */
package com.example.administrator.wisdom.utils;

/**
 * 饼图颜色（同 MPAndroidChart ColorTemplate.MATERIAL_COLORS）
 */
public class ColorTemplatep {

    public static final int[] MATERIAL_COLORS = {
            0xFF2ECC71, 0xFFF1C40F, 0xFFE74C3C, 0xFF3498DB
    };
}
