// A small stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting), not the library:
// the slices and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    // The library's default colour for a data set.
    private int[] colors = {Color.rgb(140, 234, 255)};

    /**
     * Drops the label, where the library keeps it for getLabel and shows it in the legend.
     */
    public PieDataSet(List<PieEntry> yVals, String label) {
        entries = yVals;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public float getTotal() {
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        return total;
    }
}
