// A small stand-in for DecoView's SeriesItem (com.hookedonplay.decoviewlib), not the library:
// one arc's colour, range, width, position and visibility, and the listeners told as it moves.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

public class SeriesItem {
    private final int color;
    private final float minValue, maxValue, lineWidth;
    private float position;
    private boolean visible;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        lineWidth = builder.lineWidth;
        position = builder.initialValue;
        visible = builder.initialVisibility;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Called by DecoView as a move animates; percentComplete is the share of the move done. */
    public void setPosition(float position, float percentComplete) {
        this.position = position;
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemAnimationProgress(percentComplete, position);
        }
    }

    /** Called by DecoView for a show or hide event; the arc appears or goes at once. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        // Listeners hear a single 1 or 0 at once, where the library reports the show effect's
        // progress as it runs.
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemDisplayProgress(visible ? 1f : 0f);
        }
    }

    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f, maxValue = 100f, initialValue = 0f, lineWidth = 30f;
        private boolean initialVisibility = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            initialVisibility = visible;
            return this;
        }

        /** Width of the arc in pixels. */
        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
