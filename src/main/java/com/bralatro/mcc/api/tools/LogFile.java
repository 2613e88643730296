package com.bralatro.mcc.api.tools;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Used by BralatroLogger. Not for external use.
 * 
 * This is a wrapper for individual log files. We use these to keep track of when files were
 * created (which is easy to do with a File object so we store them here) and also to provide
 * automated appending and flushing
 *
 */
public class LogFile {

	private long creationTime = 0;
	private String directory;
	private String fileName;
	private ArrayList pendingLines = null;
	private long lastFlushTime = 0;
	/**
	 * Indexed by the level passed to append: 0 debug, 1 error, 2 info, 3 warning, matching the
	 * calls in BralatroLogger. A level of 4 or more throws, which is caught and logged, and the
	 * line is dropped.
	 */
	private static final char[] levelChars = new char[]{'D','E','I','W'};

	/**
	 * Create a new log file wrapper. This will only be called from BralatroLogger.checkLogTimeStamp()
	 * 
	 * @param directory
	 * The directory this file will be created in
	 * 
	 * @param fileName
	 * The filename for the file, without path information
	 * 
	 * @param creationTime
	 * The creation time associated with this file. This can be generated using System.currentTimeMillis(),
	 * although if you are creating multiple log files it is worthwhile using the same initial timestamp
	 * so that the files can easily be related to one another
	 */
	public LogFile(String directory, String fileName, long creationTime) {
		// The directory is stored without leading or trailing slashes and the file name without a
		// leading slash, because flush() and getFullFilename() insert the "/" separators
		// themselves. A null name falls back to "default.log", and a null directory means the root
		// of the external files directory.
		pendingLines = new ArrayList();
		this.creationTime = creationTime;
		if (fileName == null) fileName = "default.log";
		if (directory == null) directory = "";
		this.directory = directory.trim();
		this.fileName = fileName.trim();
		
		if (this.fileName.startsWith("/"))
		{
			this.fileName = this.fileName.substring(1);
		}
		
		if (this.directory.startsWith("/"))
		{
			this.directory = this.directory.substring(1);
		}
		
		if (this.directory.toString().endsWith("/"))
		{
			this.directory = this.directory.substring(0, this.directory.length()-1);
		}
	}
	
	/**
	 * Convert a millisecond duration to a string representation.
	 * 
	 * @param time
	 * A millisecond value. SystemClock.elapsedRealTime() is a logical choice of value
	 * 
	 * @return
	 * The millisecond timestamp is returned in a format such as '002:20:12.435'
	 */
	private static String formatElapsedTime(long time) {
		// Hours are padded to at least three digits, minutes and seconds to two, and milliseconds
		// to three. For example, 8412435 ms gives 002:20:12.435. Hours above 999 simply print
		// wider.
		StringBuffer sb = new StringBuffer();
		long hr = time/3600000;
		time -= hr*3600000;
		long min = time/60000;
		time -= min*60000;
		long sec = time/1000;
		time -= sec*1000;
		long ms = time;

		if (hr < 100) sb.append('0');
		if (hr < 10) sb.append('0');
		sb.append(hr);
		sb.append(':');
		if (min < 10) sb.append('0');
		sb.append(min);
		sb.append(':');
		if (sec < 10) sb.append('0');
		sb.append(sec);
		sb.append('.');
		if (ms < 100) sb.append('0');
		if (ms < 10) sb.append('0');
		sb.append(ms);
		
		return sb.toString();
	}

	/**
	 * Add 'text' as a new line in the log file. This will be buffered until
	 * enough has been accumulated before it gets written to disk, at which point
	 * we flush(). Text is also flushed when more than 30 seconds have passed
	 * since the last flush.
	 * 
	 * @param text
	 * A line of text to be appended to the log file. There is no need to send
	 * a trailing newline
	 * 
	 */
	public final synchronized boolean append(String format, String text, int level) {
		try {
			long timestamp = System.currentTimeMillis();
			
			// A negative level writes the text as given, with no level, uptime or clock prefix.
			if (level >= 0) {
				String logLine = "["+levelChars[level]+"] "+formatElapsedTime(SystemClock.elapsedRealtime())+" | "+BralatroTools.utcToTimestamp(timestamp);
				pendingLines.add(logLine + " | " + text + "\n");
			} else {
				pendingLines.add(text + "\n");
			}
	
			// Flush once 50 lines are buffered or more than 30 seconds have passed since the last
			// flush. lastFlushTime starts at 0, so the first append always flushes. Returning true
			// tells the caller that a write was attempted.
			if (pendingLines.size() >= 50 || timestamp - lastFlushTime > 30000) {
				flush();
				return true;
			}
		} catch (Exception e)
		{
			Log.e(LogFile.class.getName(), e.toString());			
		}
		
		return false;
	}
	
	public synchronized boolean append(String format, List<String> text, int level) {
		try {
			long timestamp = System.currentTimeMillis();
			
			// All lines from one call share the same prefix and timestamp.
			if (level >= 0) {
				String logLine = "["+levelChars[level]+"] "+formatElapsedTime(SystemClock.elapsedRealtime())+" | "+BralatroTools.utcToTimestamp(timestamp);
				int cnt = text.size();
				for (int i = 0; i < cnt; ++i) {
					String line = text.get(i);
					pendingLines.add(logLine + " | " + line + "\n");
				}
			} else {			
				int cnt = text.size();
				for (int i = 0; i < cnt; ++i) {
					String line = text.get(i);
					pendingLines.add(line + "\n");
				}
			}
			
			if (pendingLines.size() >= 50 || timestamp - lastFlushTime > 30000) {
				flush();
				return true;
			}
		} catch (Exception e)
		{
			Log.e(LogFile.class.getName(), e.toString());			
		}
		
		return false;
	}

	/**
	 * Write any buffered text to disk. This should be called periodically to
	 * avoid accumulating too much data in memory. 
	 */
	public final synchronized void flush() {
		try {
			FileWriter fw = null;
			// The time is recorded before the write, so a failed write still restarts the
			// 30-second window.
			lastFlushTime = System.currentTimeMillis();

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				if (BralatroLogger.getInstance().getExternalFilesDir() != null) {
					File f = new File(BralatroLogger.getInstance().getExternalFilesDir()+"/"+directory);
					if (!f.exists()) f.mkdirs();
					try {
						fw = new FileWriter(new File(f, fileName), true);
						int size = pendingLines.size();
						for (int i = 0; i < size; i++) {
							fw.append((String)pendingLines.get(i));
						}
						fw.flush();
					} catch (IOException e) {
						Log.e(this.getClass().getName(), e.toString());
						e.printStackTrace();
					} catch (OutOfMemoryError e)
					{
						Log.e(this.getClass().getName(), e.getMessage());
					}
					finally {
						if (fw != null) {
							try {
								fw.close();
							} catch (Exception ex) {
							}
						}
					}
				}
			} else {
				Log.w(this.getClass().getName(), "Unable to append to log, no media mounted!");			
			}
		} catch (Exception e) {
			Log.e(LogFile.class.getName(), "Error", e);
		}
		
		// The buffer is cleared whatever happened above. Buffered lines are discarded when storage
		// is not mounted, when the external files directory is unknown, or when the write fails.
		pendingLines.clear();
	}
	
	/**
	 * Return the creation time of this file if known. This will only be set
	 * correctly if creation took part via this framework. A timestamp of 0
	 * is generally bad.
	 */
	public final synchronized long getCreationTime() {
		return this.creationTime;
	}

	/**
	 * Return the complete path of the file. This includes both the directory
	 * and the filename
	 */
	public final synchronized String getFullFilename() {
		// Returns an empty string when no directory is known, and scanFile treats an empty path as
		// nothing to scan.
		if (BralatroLogger.getInstance().getExternalFilesDir() != null) {
			return BralatroLogger.getInstance().getExternalFilesDir() + "/"+directory+"/"+fileName;
		} else {
			return "";
		}
	}

}
