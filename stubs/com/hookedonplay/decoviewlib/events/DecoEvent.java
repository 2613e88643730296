// Stand-in for com.hookedonplay.decoviewlib.events.DecoEvent (android-DecoView-charting, not
// served by the registry): an instruction for a DecoView, either to show its arcs or to move one
// arc (by index) to a position.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {

    public enum EventType {
        EVENT_SHOW,
        EVENT_HIDE,
        EVENT_MOVE
    }

    private final EventType type;
    private final boolean show;
    private final float endPosition;
    private final int index;
    private final long delay;
    private final long duration;

    private DecoEvent(Builder b) {
        type = b.type;
        show = b.show;
        endPosition = b.endPosition;
        index = b.index;
        delay = b.delay;
        duration = b.duration;
    }

    public EventType getEventType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public float getEndPosition() {
        return endPosition;
    }

    /** The arc the event moves; -1 is every arc. */
    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final EventType type;
        private final boolean show;
        private final float endPosition;
        private int index = -1;
        private long delay;
        private long duration;

        public Builder(EventType type, boolean show) {
            this.type = type;
            this.show = show;
            this.endPosition = 0f;
        }

        public Builder(float endPosition) {
            this.type = EventType.EVENT_MOVE;
            this.show = true;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
