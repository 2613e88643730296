package com.bralatro.mcc.api.scriptprocessor.tasks.wait;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;

/**
 * Stands for a script's WaitUntil step while the script waits: the wait itself is a one-time work
 * request for the step's duration (ScriptProcessorScheduler), which resumes the script, so the task
 * has no work of its own and nothing to cancel.
 */
public class WaitUntilTask extends TestTask
{
	public WaitUntilTask(BaseTest test)
	{
		super(test, null);
	}

	@Override
	protected void cancelTask() { }

	@Override
	protected void doTask() { }
}
