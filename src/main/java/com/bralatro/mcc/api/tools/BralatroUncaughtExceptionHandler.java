package com.bralatro.mcc.api.tools;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to a log file in the app's files (folder/file name
 * given), then hands the exception on to the handler that was in place before.
 */
public class BralatroUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private final Thread.UncaughtExceptionHandler previous;
	private final String directory;
	private final String fileName;
	private final Context context;

	public BralatroUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous, String directory, String fileName, Context context)
	{
		this.previous = previous;
		this.directory = directory;
		this.fileName = fileName;
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable)
	{
		try
		{
			File dir = new File(context.getFilesDir(), directory);
			dir.mkdirs();
			try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, fileName), true)))
			{
				out.println(BralatroTools.utcToTimestamp(System.currentTimeMillis()) + " " + thread.getName());
				throwable.printStackTrace(out);
			}
		}
		catch (Exception ignored)
		{
		}
		if (previous != null) previous.uncaughtException(thread, throwable);
	}
}
