/*
 * Result type for a wait task, built on the shared TestResult base with no fields of its own.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.wait;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

public class WaitTestResult extends TestResult {

	public WaitTestResult() {
		super();
	}

	public void setDuration(long duration) {
	}
}
