// A small stand-in for Material-ProgressView's CircleProgressView (com.moos.library), not the
// library: only the members this app calls. A ring (or a 270-degree broken ring) that animates
// from the start to the end progress (0 to 100) and writes the progress in its middle.
package com.moos.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private float startProgress, endProgress, progress;
    private int startColor = 0xFF7F69D4, endColor = 0xFF7F69D4;
    private boolean circleBroken, trackEnabled, fillEnabled;
    private int trackWidth = 6;
    private int duration = 1200;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartProgress(float startProgress) {
        this.startProgress = startProgress;
    }

    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setCircleBroken(boolean broken) {
        circleBroken = broken;
        invalidate();
    }

    /** Width of the ring in dp. */
    public void setTrackWidth(int width) {
        trackWidth = width;
        invalidate();
    }

    /** Duration of startProgressAnimation in ms. */
    public void setProgressDuration(int duration) {
        this.duration = duration;
    }

    public void setTrackEnabled(boolean enabled) {
        trackEnabled = enabled;
        invalidate();
    }

    /** Draws the progress as a filled sector instead of a ring. */
    public void setFillEnabled(boolean enabled) {
        fillEnabled = enabled;
        invalidate();
    }

    public void startProgressAnimation() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(startProgress, endProgress).setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = trackWidth * density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        box.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float start = circleBroken ? 135f : 270f, whole = circleBroken ? 270f : 360f;
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);
        if (trackEnabled) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFE6E4EC);
            canvas.drawArc(box, start, whole, false, paint);
        }
        paint.setStyle(fillEnabled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setShader(new LinearGradient(box.left, box.top, box.right, box.bottom, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawArc(box, start, whole * Math.max(0f, Math.min(progress, 100f)) / 100f, fillEnabled, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF555555);
        paint.setTextSize(size / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((int) progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3f, paint);
    }
}
