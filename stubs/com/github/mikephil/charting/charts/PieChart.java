// A small stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting), not the library:
// only the members this app calls. It draws the data's slices as shares of a circle in the data
// set's colours, the hole and the value labels; it draws no legend or description and reports no
// taps (the app turns the legend off, passes no description and does nothing on a tap).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private PieData data;
    private boolean usePercentValues, drawHole = true;
    // Radii in percent of the pie's radius.
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private int holeColor = 0xFFFFFFFF;
    private final Legend legend = new Legend();
    private float phaseX = 1f, phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
    }

    /** Sweeps the slices in over durationX and grows the radius over durationY (ms). */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator x = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        x.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator y = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        y.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        x.start();
        y.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data set this draws nothing, where the library writes its no-data text across
        // the view.
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = set.getTotal();
        float textSize = data.getValueTextSize() * getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY) * phaseY;
        box.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? entries.get(i).getValue() / total * 360f * phaseX : 0f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = drawHole ? radius * (100f + holeRadius) / 200f : radius * 0.7f;
        angle = 270f;
        // Only the values are written here, where the library by default also writes each entry's
        // label inside its slice.
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            float sweep = total > 0 ? value / total * 360f * phaseX : 0f;
            if (usePercentValues) value = total > 0 ? value / total * 100f : 0f;
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            double middle = Math.toRadians(angle + sweep / 2f);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(text, centerX + labelRadius * (float) Math.cos(middle),
                    centerY + labelRadius * (float) Math.sin(middle) + textSize / 3f, paint);
            angle += sweep;
        }
    }
}
