// A small stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting), not the library:
// which slice (x is its index) of which data set was touched.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x, y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
