// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the slices of a pie and their spacing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace;
    private float mSelectionShift;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Stored as given, unlike the library, which clamps the slice space to 0..20 dp and converts
     * it and the selection shift to pixels.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }
}
