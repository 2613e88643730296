package com.bralatro.mcc.api.scriptprocessor.tasks;

/** Told of a test task's life: started, progress, completed, timed out or failed. */
public interface TestTaskListener
{
	void taskStarted(TestTask task);

	void taskProgressUpdated(TestTask task, TestResult result);

	void taskComplete(TestTask task, TestResult result);

	void taskTimedOut(TestTask task, TestResult result);

	void taskError(TestTask task, Exception e, TestResult result);
}
