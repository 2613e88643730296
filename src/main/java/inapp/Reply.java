package inapp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Represents a collection of events and identifiers stored in the queue.
 */
public final class Reply {

    private final JSONArray events = new JSONArray();

    private final List eventIds = new ArrayList<>();

    private final List profileEventIds = new ArrayList<>();

    /**
     * Starts false until setFlushing is called.
     */
    private boolean flushing;

    /**
     * The live collections are returned, not copies, so callers change this Reply directly.
     */
    public final JSONArray getEvents() {
        return events;
    }

    public final List getEventIds() {
        return eventIds;
    }

    public final boolean isFlushing() {
        return flushing;
    }

    public final void setFlushing(boolean flushing) {
        this.flushing = flushing;
    }

    public final List getProfileEventIds() {
        return profileEventIds;
    }

    /**
     * Returns whether this queue data is empty or not.
     *
     * @return {@code true} if this queue data has no events to report.
     */
    public final boolean isEmpty() {
        // Only events count; ids left in either id list do not make this non-empty.
        return events.length() <= 0;
    }

    @Override
    public String toString() {
        // Only sizes are printed, never contents: "QueueData: numItems=3, eventIds=3,
        // profileEventIds=0".
        final StringBuilder builder = new StringBuilder();

        builder.append("QueueData: ");
        builder.append("numItems=");
        builder.append(events.length());
        builder.append(", eventIds=");
        builder.append(eventIds.size());
        builder.append(", profileEventIds=");
        builder.append(profileEventIds.size());

        return builder.toString();
    }
}
