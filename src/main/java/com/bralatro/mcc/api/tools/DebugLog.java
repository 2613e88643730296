package com.bralatro.mcc.api.tools;

/** Debug logging for the SDK's services and bound screens, through BralatroLogger. */
public final class DebugLog
{
	private DebugLog() { }

	public static void log(String tag, String message)
	{
		BralatroLogger.getInstance().log(tag, message);
	}

	public static void log(String tag, Throwable throwable)
	{
		BralatroLogger.getInstance().logException(tag, throwable);
	}
}
