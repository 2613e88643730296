/*
 * Callback for call start and end alerts, each with an int type code, and ping-based MOS results.
 */
package com.bralatro.mcc.api;

import com.bralatro.mcc.api.types.AlertEvent;

public interface CallCollectorListener
{
    public void callEventStarted(AlertEvent alert, int type);
    public void callEventEnded(AlertEvent alert, int type);
    public void callEventMosScoreCalculated(double mosScore, int sampleCount, int depth);
}
