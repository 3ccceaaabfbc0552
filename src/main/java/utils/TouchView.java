/*
 * Keeps one point per active pointer id, updates it from touch events, and onDraw paints a circle
 * at each point. Every event triggers a redraw.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a filled circle under each finger on the view and drops it when that finger lifts.
 */
public class TouchView extends View {
    /**
     * Keyed by pointer id, which stays stable for a finger, while a finger's index within an event
     * can change.
     */
    private final SparseArray<PointF> fingers = new SparseArray<PointF>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action index applies only to DOWN, POINTER_DOWN and POINTER_UP; the MOVE case reads
        // every pointer instead.
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                fingers.put(event.getPointerId(index), new PointF(event.getX(index), event.getY(index)));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    PointF point = fingers.get(event.getPointerId(i));
                    // A pointer first seen in a MOVE has no entry, so it is skipped rather than
                    // added.
                    if (point != null) {
                        point.set(event.getX(i), event.getY(i));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP means the last finger has lifted and CANCEL ends the gesture, so every point
                // is dropped.
                fingers.clear();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                fingers.remove(event.getPointerId(index));
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the later MOVE and UP events reach this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < fingers.size(); i++) {
            PointF point = fingers.valueAt(i);
            // The radius of 60 is in pixels, so the circle's on-screen size varies with screen
            // density.
            canvas.drawCircle(point.x, point.y, 60, paint);
        }
    }
}
