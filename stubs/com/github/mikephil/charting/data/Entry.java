// A small stand-in for MPAndroidChart's Entry (com.github.mikephil.charting), not the library:
// only what this app and the stand-in chart use.
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    /**
     * Holds only y, where the library's Entry is built from an x and a y.
     */
    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
