/*
 * Receives alert starts and ends; codes 1 to 4 name the alert kind.
 */
package com.bralatro.mcc.api;

import com.bralatro.mcc.api.types.AlertEvent;

public interface AlertCollectorListener {
	public void alertEventStarted(AlertEvent alert, int type);
	public void alertEventEnded(AlertEvent alert, int type, boolean postAutoTestStart);
}
