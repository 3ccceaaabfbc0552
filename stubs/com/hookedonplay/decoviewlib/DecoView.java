// A small stand-in for DecoView (com.hookedonplay.decoviewlib), not the library: only the members
// this app calls. It draws its series as arcs from 12 o'clock, clockwise, and runs each event on
// the main looper after the event's delay, counted from addEvent (so events added together run
// in order of their delays): a show event shows or hides its series, a move event animates its
// series to the end position over the event's duration; the event's listener hears onEventStart
// and onEventEnd.
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns the index of the series, for DecoEvent.Builder.setIndex. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(final DecoEvent event) {
        handler.postDelayed(() -> execute(event), event.getDelay());
    }

    private void execute(final DecoEvent event) {
        final DecoEvent.ExecuteEventListener listener = event.getListener();
        if (listener != null) listener.onEventStart(event);
        if (event.getEventType() == DecoEvent.EventType.EVENT_SHOW) {
            for (int i = 0; i < series.size(); i++) {
                if (event.getIndex() < 0 || event.getIndex() == i) series.get(i).setVisible(event.getShow());
            }
            invalidate();
            if (listener != null) handler.postDelayed(() -> listener.onEventEnd(event), event.getDuration());
            return;
        }
        final SeriesItem item = series.get(event.getIndex());
        ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.getEndPosition())
                .setDuration(event.getDuration());
        animator.addUpdateListener(a -> {
            item.setPosition((float) a.getAnimatedValue(), a.getAnimatedFraction());
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onEventEnd(event);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineWidth = 0f;
        for (SeriesItem item : series) lineWidth = Math.max(lineWidth, item.getLineWidth());
        float size = Math.min(getWidth(), getHeight()) - lineWidth;
        box.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (SeriesItem item : series) {
            if (!item.isVisible()) continue;
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            float share = (item.getPosition() - item.getMinValue()) / (item.getMaxValue() - item.getMinValue());
            canvas.drawArc(box, 270f, 360f * share, false, paint);
        }
    }
}
