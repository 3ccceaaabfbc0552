// A small stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), not the library:
// the stand-in chart draws no legend, which is what the app asks for.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
