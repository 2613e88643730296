package com.bralatro.mcc.api.scriptprocessor.tasks;

import android.os.SystemClock;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.tools.BralatroTools;

public abstract class TestTask extends Thread
{
	// Test error code names, indexed by error code
	public static final String ERROR_CODES[] = 
	{
		"NO_ERROR",
		"FILE_NOT_FOUND",
		"NETWORK_ERROR",
		"INTERNAL_ERROR",
		"NETWORK_TIMEOUT",
		"NOT_EXECUTED",
		"NO_CONNECTION",
		"UNKNOWN_URL",
		"DNS_IP_ERROR",
		"DNS_TIMEOUT",
		"DNS_QUERY_ERROR",
		"DNS_ERROR"
	};

	// Test status
	private volatile boolean cancelled = false;
	private boolean postProgressUpdates = false;
	
	private long startTime = 0;
	
	private BaseTest test = null;
	private TestTaskListener listener = null;
	
	public TestTask(BaseTest test, TestTaskListener listener)
	{
		super();
		
		this.test = test;
		this.listener = listener;
	}
	
	/**
	 * Cancels the test.
	 */
	public final synchronized void cancel()
	{
		if (isCancelled())
		{
			return;
		}
		
		cancelled = true;
		
		cancelTask();
	}
	
	protected abstract void cancelTask();
	
	protected abstract void doTask();
	
	/**
	 * Returns the duration in milliseconds. If the test has not yet started, this returns zero.
	 * 
	 * @return duration in milliseconds
	 */
	public final long getDuration()
	{
		// startTime stays 0 until run starts, and the elapsed-realtime clock does not go back when
		// the wall clock is changed.
		if (startTime > 0)
		{
			long diff = SystemClock.elapsedRealtime() - startTime;
			return diff;
		}
		
		return 0;
	}
	
	/**
	 * Returns the test listener
	 * 
	 * @return test listener
	 */
	public final TestTaskListener getListener()
	{
		return listener;
	}

	public boolean getPostProgressUpdates()
	{
		return postProgressUpdates;
	}
	
	/**
	 * Returns the test config
	 * 
	 * @return test config
	 */
	public final BaseTest getTest()
	{
		return test;
	}
	
	/**
	 * Returns the cancelled state
	 * 
	 * @return cancelled state
	 */
	public final boolean isCancelled()
	{
		return cancelled;
	}
	
	@Override
	public final void run()
	{		
		// A task runs once, so a cancel made before run starts is kept.
		startTime = SystemClock.elapsedRealtime();
		
		BralatroTools.currentTimeMillis();
		
		doTask();
	}

	public void setPostProgressUpdates(boolean postProgressUpdates)
	{
		this.postProgressUpdates = postProgressUpdates;
	}
	
}
