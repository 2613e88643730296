/*
 * Stand-in for the outside data-collector library's TimeSyncManager (not served). The library
 * compares the device clock with a time server; no time server can be had here, so the device
 * clock is trusted: the offset is 0 while started and after stop.
 */
package timesync;

import android.content.Context;

public final class TimeSyncManager {
    private static final TimeSyncManager INSTANCE = new TimeSyncManager();
    private static volatile boolean started;

    private TimeSyncManager() { }

    public static TimeSyncManager getInstance() { return INSTANCE; }

    public void start(Context context) { started = true; }

    /** Milliseconds to add to the device clock. */
    public static long currentOffset() { return 0; }

    public static void stop() { started = false; }
}
