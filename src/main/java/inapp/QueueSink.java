/*
 * Declares an event queue backend that stores and tracks events, flushes, sends or discards
 * batches, and builds a QueueDatabase or a Reply view of queued items. Every method takes the
 * Android Context.
 */
package inapp;

import android.content.Context;

import spec.ViewSpec;

import java.util.List;

import org.json.JSONObject;

public interface QueueSink {

    void storeEvent(Context context, JSONObject event);

    void flush(Context context);

    boolean sendBatch(Context context, List pending, List batch);

    boolean discard(Context context, List ids);

    QueueDatabase createConfig(Context context);

    void track(Context context, JSONObject item, int severity);

    Reply createView(Context context, int maxSize, ViewSpec filter);
}
