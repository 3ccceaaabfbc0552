// A small stand-in for MPAndroidChart's PieData (com.github.mikephil.charting), not the library:
// one data set and how its values are written on the chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Takes only a PercentFormatter, where the library accepts any value formatter.
     */
    public void setValueFormatter(PercentFormatter f) {
        valueFormatter = f;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Size in dp, as the library takes it. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
