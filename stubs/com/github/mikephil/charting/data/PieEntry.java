// A small stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting), not the library:
// one slice's value (the stand-in chart writes no labels).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    /**
     * Drops the label, where the library keeps it for getLabel.
     */
    public PieEntry(float value, String label) {
        super(value);
    }

    public float getValue() {
        return getY();
    }
}
