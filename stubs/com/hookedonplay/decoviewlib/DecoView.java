// Stand-in for com.hookedonplay.decoviewlib.DecoView (android-DecoView-charting, not served by the
// registry): a view that draws arcs (SeriesItem) over a circle of configurable sweep, and applies
// events (DecoEvent) that show the arcs or move one to a new position. Events take effect at once
// (no animation).
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Adds an arc and gives its index, which move events name. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(DecoEvent event) {
        if (event.getEventType() == DecoEvent.EventType.EVENT_MOVE) {
            int index = event.getIndex();
            if (index >= 0 && index < series.size()) {
                series.get(index).moveTo(event.getEndPosition());
            } else if (index < 0) {
                for (SeriesItem item : series) item.moveTo(event.getEndPosition());
            }
        } else {
            boolean show = event.getEventType() == DecoEvent.EventType.EVENT_SHOW;
            for (SeriesItem item : series) item.setVisible(show);
        }
        invalidate();
    }

    /** The circle's sweep in degrees (360 a full ring) and where it starts, turned from the top. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Puts every arc back at its starting position and visibility. */
    public void executeReset() {
        for (SeriesItem item : series) item.reset();
        invalidate();
    }

    public void deleteAll() {
        series.clear();
        invalidate();
    }

    public SeriesItem getSeries(int index) {
        return series.get(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = -90f + (360 - totalAngle) / 2f + rotateAngle;
        for (SeriesItem item : series) {
            if (!item.isVisible()) continue;
            float span = item.getMaxValue() - item.getMinValue();
            if (span <= 0) continue;
            float inset = item.getLineWidth() / 2f;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            float sweep = totalAngle * (item.getPosition() - item.getMinValue()) / span;
            canvas.drawArc(bounds, start, sweep, false, paint);
        }
    }
}
