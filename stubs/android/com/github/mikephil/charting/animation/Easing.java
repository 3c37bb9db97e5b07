// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the easing options that animate calls take.
package com.github.mikephil.charting.animation;

public class Easing {

    /** Names of easing curves; the stand-in charts do not animate, so the option is ignored. */
    public enum EasingOption {
        EaseInOutQuad
    }
}
