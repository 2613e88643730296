package com.bralatro.mcc.api.scriptprocessor.tasks;

/**
 * The base result for a test, holding its timeout flag and error code; an error code of 0 means no
 * error.
 */
public abstract class TestResult
{
	private boolean timedOut = false;
	private int errorCode = 0;
	
	public TestResult() { }
	
	/**
	 * Returns the error code, or 0 if no error has occurred
	 * 
	 * @return integer error code
	 */
	public int getErrorCode()
	{
		return errorCode;
	}
	
	/**
	 * Whether the test has timed out
	 * 
	 * @return timeout state
	 */
	public boolean hasTimedOut()
	{
		return timedOut;
	}
	
	/**
	 * Whether the test resulted in an error
	 * 
	 * @return error state
	 */
	public boolean isError()
	{
		// Only the error code counts here; a timed-out result with code 0 still reports no error.
		return (errorCode != 0);
	}
	
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}
	
	public void setTimedOut(boolean timedOut)
	{
		this.timedOut = timedOut;
	}
	
}
