// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the chart's description text (kept, not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
