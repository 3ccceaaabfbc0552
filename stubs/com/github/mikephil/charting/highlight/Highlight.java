// A small stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting), not the library:
// only the type the app's listener names.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
