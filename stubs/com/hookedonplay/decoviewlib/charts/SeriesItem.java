// Stand-in for com.hookedonplay.decoviewlib.charts.SeriesItem (android-DecoView-charting, not
// served by the registry): one arc of a DecoView, its colour, range, line width and current
// position, with listeners told when the position moves.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

public class SeriesItem {

    /** Told as an arc moves to a new position (percentComplete of the move, then the arc's share of its range). */
    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float initialValue;
    private final boolean initialVisibility;
    private final float lineWidth;
    private final long spinDuration;
    private final List<SeriesItemListener> listeners = new ArrayList<>();
    private float position;
    private boolean visible;

    private SeriesItem(Builder b) {
        color = b.color;
        minValue = b.minValue;
        maxValue = b.maxValue;
        initialValue = b.initialValue;
        initialVisibility = b.initialVisibility;
        lineWidth = b.lineWidth;
        spinDuration = b.spinDuration;
        position = initialValue;
        visible = initialVisibility;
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

    public float getInitialValue() {
        return initialValue;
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

    public void setVisible(boolean value) {
        visible = value;
    }

    /** Moves the arc to position (kept inside the range) and tells the listeners. */
    public void moveTo(float target) {
        position = Math.max(minValue, Math.min(maxValue, target));
        float span = maxValue - minValue;
        float share = span > 0 ? (position - minValue) / span : 0f;
        for (SeriesItemListener l : new ArrayList<>(listeners)) {
            l.onSeriesItemAnimationProgress(1f, position);
            l.onSeriesItemDisplayProgress(share);
        }
    }

    public void reset() {
        position = initialValue;
        visible = initialVisibility;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private boolean initialVisibility = true;
        private float lineWidth = 30f;
        private long spinDuration = 0L;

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
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float width) {
            this.lineWidth = width;
            return this;
        }

        public Builder setSpinDuration(long durationMs) {
            this.spinDuration = durationMs;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
