// A small stand-in for Material-ProgressView's HorizontalProgressView (com.moos.library), not the
// library: only the members this app calls. A bar that animates from the start to the end
// progress (0 to 100) and can write the progress as text at its right.
package com.moos.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {
    private float startProgress, endProgress, progress;
    private boolean textVisible;
    private int duration = 1200;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public HorizontalProgressView(Context context) {
        super(context);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartProgress(float startProgress) {
        this.startProgress = startProgress;
    }

    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
    }

    public void setProgressTextVisibility(boolean visible) {
        textVisible = visible;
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
        paint.setTextSize(14f * density);
        String text = (int) progress + "%";
        float textWidth = textVisible ? paint.measureText("100%") + 8f * density : 0f;
        float thickness = Math.min(getHeight(), 8f * density);
        float top = (getHeight() - thickness) / 2f;
        float width = getWidth() - textWidth;
        bar.set(0f, top, width, top + thickness);
        paint.setColor(0xFFE6E4EC);
        canvas.drawRoundRect(bar, thickness / 2f, thickness / 2f, paint);
        bar.right = width * Math.max(0f, Math.min(progress, 100f)) / 100f;
        paint.setColor(0xFF7F69D4);
        canvas.drawRoundRect(bar, thickness / 2f, thickness / 2f, paint);
        if (textVisible) {
            paint.setColor(0xFF555555);
            canvas.drawText(text, width + 8f * density, getHeight() / 2f + paint.getTextSize() / 3f, paint);
        }
    }
}
