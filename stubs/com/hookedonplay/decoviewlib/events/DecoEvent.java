// A small stand-in for DecoView's DecoEvent (com.hookedonplay.decoviewlib), not the library:
// a show/hide or move event for DecoView, with its delay, duration, series index and listener.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    private final EventType eventType;
    private final boolean show;
    private final float endPosition;
    private final long delay, duration;
    private final int index;
    private final ExecuteEventListener listener;

    private DecoEvent(Builder builder) {
        eventType = builder.eventType;
        show = builder.show;
        endPosition = builder.endPosition;
        delay = builder.delay;
        duration = builder.duration;
        index = builder.index;
        listener = builder.listener;
    }

    public EventType getEventType() {
        return eventType;
    }

    public boolean getShow() {
        return show;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    /** The series the event applies to, or -1 for all series. */
    public int getIndex() {
        return index;
    }

    public ExecuteEventListener getListener() {
        return listener;
    }

    /**
     * Only show and move exist here, where the library also has hide, effect and colour-change
     * events; in this stub, a show event built with show false hides its series.
     */
    public enum EventType {
        EVENT_SHOW,
        EVENT_MOVE
    }

    public interface ExecuteEventListener {
        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    public static class Builder {
        private final EventType eventType;
        private boolean show;
        private float endPosition;
        private long delay = 0L;
        // The library's default time for a series to move, in ms.
        private long duration = 5000L;
        private int index = -1;
        private ExecuteEventListener listener;

        public Builder(EventType eventType, boolean show) {
            this.eventType = eventType;
            this.show = show;
        }

        public Builder(float endPosition) {
            eventType = EventType.EVENT_MOVE;
            this.endPosition = endPosition;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
