// A small stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting), not the library:
// only the members this app calls. It draws the data's slices as shares of a circle in the data
// set's colours, the hole, the value labels and (if enabled) a legend, and reports taps on slices.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private PieData data;
    private boolean usePercentValues, drawHole = true;
    // Radii in percent of the pie's radius.
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private int holeColor = 0xFFFFFFFF;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private float phaseX = 1f, phaseY = 1f;
    private float centerX, centerY, radius;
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

    /** This stand-in draws no description, which is what null asks for. */
    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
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
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = set.getTotal();
        float textSize = data.getValueTextSize() * getResources().getDisplayMetrics().density;
        float legendHeight = legend.isEnabled() ? textSize * 2f : 0f;
        centerX = getWidth() / 2f;
        centerY = (getHeight() - legendHeight) / 2f;
        radius = Math.min(centerX, centerY) * phaseY;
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
            if (legend.isEnabled()) {
                float left = i * getWidth() / (float) entries.size();
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, getHeight() - textSize, left + textSize, getHeight(), paint);
                paint.setColor(0xFF000000);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(entries.get(i).getLabel(), left + textSize * 1.5f, getHeight() - textSize / 5f, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return listener != null && data != null;
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null || data == null) return false;
        float dx = event.getX() - centerX, dy = event.getY() - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Angle from the first slice's start (12 o'clock), clockwise.
        float touched = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90f + 360f) % 360f);
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = data.getDataSet().getTotal();
        float angle = 0f;
        for (int i = 0; i < entries.size() && distance <= radius
                && (!drawHole || distance >= radius * holeRadius / 100f); i++) {
            angle += total > 0 ? entries.get(i).getValue() / total * 360f : 0f;
            if (touched < angle) {
                listener.onValueSelected(entries.get(i), new Highlight(i, entries.get(i).getValue(), 0));
                return true;
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
