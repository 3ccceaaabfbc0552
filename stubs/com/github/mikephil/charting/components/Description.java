// A small stand-in for MPAndroidChart's Description (com.github.mikephil.charting), not the library:
// the app only passes null (no description), so it holds nothing.
package com.github.mikephil.charting.components;

public class Description {
}
