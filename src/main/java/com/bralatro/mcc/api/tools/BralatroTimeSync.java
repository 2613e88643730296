/*
 * Adapts TimeSyncManager to BralatroTimeAPI: init starts syncing with a context, currentTimeOffset
 * reads the current offset, and removeListener stops the manager.
 */
package com.bralatro.mcc.api.tools;

import android.content.Context;

import com.bralatro.mcc.api.API.BralatroTimeAPI;

import timesync.TimeSyncManager;

/**
 * Time offset implementation backed by TimeSyncManager.
 */

public class BralatroTimeSync implements BralatroTimeAPI {

    @Override
    public void init(Context c) {
        TimeSyncManager.getInstance().start(c);
    }

    @Override
    public long currentTimeOffset() {
        return TimeSyncManager.currentOffset();
    }

    @Override
    public void removeListener() {
        TimeSyncManager.stop();
    }
}
