/*
 * Runs a wait step by sleeping on the task's thread for the test's duration in milliseconds. It
 * then reports completion, or an error with code 1, to the listener.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.wait;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.tools.BralatroTools;

public class WaitTestTask extends TestTask {

	public WaitTestTask(BaseTest test, TestTaskListener listener) {
		super(test, listener);
	}

	@Override
	protected void cancelTask() {
		// Interrupting the thread wakes the sleep in doTask with an InterruptedException, which
		// lands in its catch block.
		interrupt();
	}

	@Override
	protected void doTask() {
		
		try {
		
			// tell the listener that we've started.
			getListener().taskStarted(this);
		
			BralatroTools.log(getClass().getName(), "Waiting for " + getTest().getDuration() + " ms ...");
			
			// A negative duration makes sleep throw IllegalArgumentException, so a duration of -5
			// is reported through taskError with error code 1.
			Thread.sleep(getTest().getDuration());
		
			// Got here so wait is finished
			if (!isCancelled()) {
								
				// complete
				WaitTestResult result = new WaitTestResult();
				result.setDuration(getTest().getDuration());
				getListener().taskComplete(this, result);
			}
			
		} catch (Exception e) {
		
			// This check stops a cancel, which interrupts the sleep, from being reported as an
			// error.
			if (!isCancelled()) {
				BralatroTools.logException(WaitTestTask.class.getName(), e);

				WaitTestResult result = new WaitTestResult();
				result.setDuration(getTest().getDuration());
				result.setErrorCode(1);
				getListener().taskError(this, e, result);
			}
		}

	}
}
