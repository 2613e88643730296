package com.bralatro.mcc.api.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for all logging required within these libraries.
 * 
 * This class has one mandatory properties that must be set, this is a context reference
 * required to write to external storage. Don't worry, it is kept as a weak reference so
 * as not to leak your activity. An example of how to make this call is:
 * 		
 * 		BralatroLogger.getInstance().setContext(this);
 * 
 */
public class BralatroLogger {

	/**
	 * Created lazily by getInstance(). The protected constructor allows subclasses, but callers
	 * otherwise share this one instance.
	 */
	private static BralatroLogger instance = null;
	
	private WeakReference<Context> contextRef;
	
	private LogFile currentLogFile = null;
	private String extension = ".log";
	private String logDirectory = "BralatroLogger/";
	/**
	 * Both products are computed in int and then widened to long: 14,400,000 ms and 432,000,000
	 * ms, both within int range.
	 */
	private long logRotationIntervalMs = 4 * 60 * 60 * 1000; // 4 hrs
	private long maxLogAgeMs = 5 * 24 * 60 * 60 * 1000; // 5 days
	private String cachedExternalFilesDir = null;
	
	private boolean logToFile = false;
	private boolean logToConsole = false;
	
	protected BralatroLogger() {
	}
	
	/**
	 * Extract the millisecond timestamp from a log file name
	 * @param logFile
	 * @return the timestamp, or -1 if it cannot be parsed
	 */
	private long parseTimestampFromName(String logFile) {
		// Names are expected to be a 13-digit millisecond value followed by ".log", so
		// "1500000000000.log" gives 1500000000000. Only the last 13 characters before ".log" are
		// parsed, so any prefix is ignored. Anything non-numeric yields -1.
		try {
			if (logFile.endsWith(".log")) {
				logFile = logFile.substring(0, logFile.length() - 4);
			}
			
			if (logFile.length() >= 13) {
				logFile = logFile.substring(logFile.length() - 13, logFile.length());
			}
			
			return Long.parseLong(logFile);			
		} catch (Exception e)
		{
			return -1;
		}
	}
	
	public static void d(String tag, String message) {
		getInstance().log(tag, message);
	}
	
	public static void e(String tag, String message) {
		getInstance().logError(tag, message);
	}
	
    /**
     * Get the singleton instance of the logger.
     */
    public synchronized static BralatroLogger getInstance() {
        if (instance == null) {
            instance = new BralatroLogger();
        }

        return instance;
    }

    public static boolean isSdPresent() {
        try {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }
    }

	/**
	 * This is an internal method and should not be called by external programs.
	 * 
	 * This is called to check the current timesource and decide whether a new
	 * log file should be opened. If we've been dorment for a long period of time
	 * the log rotation request might still be honoured.
	 */
	public void checkLogTimeStamp() {
        // Nothing is opened while external storage is unmounted. currentLogFile then stays null,
        // and file logging drops messages silently.
        if (isSdPresent()) {
            LogFile lf = currentLogFile;

            try {
                // With no current file, the newest existing log (by the timestamp in its name) is
                // reopened and appended to, rather than starting a new file on each process start.
                // Its name timestamp becomes the creation time, so rotation is measured from when
                // that file was first made.
                if (lf == null) {
                    File f = new File(contextRef.get().getExternalFilesDir(null)
                            + "/"
                            + logDirectory);
                    if (!f.exists())
                        f.mkdirs();

                    ArrayList<File> logFiles = new ArrayList<File>();
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; ++i) {
                            logFiles.add(files[i]);
                        }
                    }

                    if (logFiles.isEmpty()) {
                        long now = BralatroTools.currentTimeMillis();
                        currentLogFile = new LogFile(logDirectory, now
                                + extension, now);
                    } else {
                        long mostRecent = 0;
                        int cnt = logFiles.size();
                        for (int i = 0; i < cnt; ++i) {
                            File logFile = logFiles.get(i);
                            try {
                                String shortName = logFile.getName();
                                long timestamp = parseTimestampFromName(shortName);
                                if (mostRecent == 0 || timestamp > mostRecent) {
                                    mostRecent = timestamp;
                                }
                            } catch (Exception e) {

                            }
                        }

                        if (mostRecent == 0) {
                            mostRecent = System.currentTimeMillis();
                        }

                        if (currentLogFile != null) {
                            currentLogFile.flush();
                        }

                        currentLogFile = new LogFile(logDirectory, mostRecent
                                + extension, mostRecent);
                    }

                    scanFile(currentLogFile.getFullFilename());
                } else {
                    long t2 = lf.getCreationTime();
                    long now = BralatroTools.currentTimeMillis();
                    // Rotate when the current file's creation time is more than
                    // logRotationIntervalMs behind the clock. After a long idle period, the first
                    // log call triggers the rotation. Old files are purged only at rotation.
                    if (now - t2 > logRotationIntervalMs) {
                        // rotate
                        if (currentLogFile != null) {
                            currentLogFile.flush();
                        }

                        currentLogFile = new LogFile(logDirectory, now
                                + extension, now);
                        scanFile(currentLogFile.getFullFilename());

                        purgeOldLogs();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Get the path of the external files directory
	 * 
	 * @return the external files directory
	 */
	public String getExternalFilesDir() {
		try {
			if (cachedExternalFilesDir != null) {
				return cachedExternalFilesDir;
			} else {
				if (contextRef != null && contextRef.get() != null) {
					// The path is cached after the first successful lookup, so it keeps working
					// after the weakly held context is collected. Later setContext calls do not
					// change it.
					cachedExternalFilesDir = contextRef.get().getExternalFilesDir(null).toString();
					return cachedExternalFilesDir;
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Get the directory to which log files will be written
	 */
	public final String getLogDirectory() {
		return logDirectory;
	}

	/**
	 * Very similar to the Log.d() method used by Android's LogCat. The tag
	 * is applied just as before and the log is written to the file if
	 * configured.
	 * 
	 * @param tag
	 * Application specify log tag. This should be brief and meaningful as
	 * before
	 * 
	 * @param message
	 * The message to be logged
	 */
	public final void log(String tag, String message) {
		if (message == null) message = "null";
		try {
			if (logToConsole) Log.d(tag, message);
			if (logToFile) {
				if (currentLogFile == null) checkLogTimeStamp();
				if (currentLogFile != null) {
					// The rescan and rotation check happen only when append reports a flush, so
					// rotation is checked once per flush rather than once per line.
					if (currentLogFile.append(tag, message, 0)) {
						scanFile(currentLogFile.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Log several lines at debug level under the same tag.
	 * 
	 * @param tag
	 * Application specify log tag
	 * 
	 * @param messages
	 * The lines to be logged
	 */
	public final void log(String tag, List<String> messages) {
		if (messages == null) return;
		try {
			if (logToConsole) {
				int cnt = messages.size();
				for (int i = 0; i < cnt; ++i) {
					String line = messages.get(i);
					if (line == null) line = "null";
					Log.d(tag, line);
				}
			}
			if (logToFile) {
				if (currentLogFile == null) checkLogTimeStamp();
				if (currentLogFile != null) {
					if (!currentLogFile.append(tag, messages, 0)) return;
					scanFile(currentLogFile.getFullFilename());
				}
				checkLogTimeStamp();
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Very similar to the Log.e() method used by Android's LogCat. The tag
	 * is applied just as before and the log is written to the file if
	 * configured
	 * 
	 * @param tag
	 * Application specify log tag. This should be brief and meaningful as
	 * before
	 * 
	 * @param message
	 * The message to be logged
	 */
	public final void logError (String tag, String message) {
		if (message == null) message = "null";
		try {
			if (logToConsole) Log.e(tag, message);
			if (logToFile)
			{
				Context c = null != contextRef ? contextRef.get() : null; 
				if (c == null) return;
				
				if (currentLogFile == null) checkLogTimeStamp();
				if (currentLogFile != null) {
					if (currentLogFile.append(tag, message, 1)) {
						scanFile(currentLogFile.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Log a throwable and its stack trace at error level.
	 * 
	 * @param tag
	 * Application specify log tag
	 * 
	 * @param throwable
	 * The throwable to be logged
	 */
	public final void logException(String tag, Throwable throwable) {
		if (throwable == null) return;
		try {
			if (logToConsole) Log.e(tag, throwable.toString());
			// The throwable's string and each stack frame become separate lines, written with one
			// shared prefix.
			ArrayList<String> lines = new ArrayList<String>();
			lines.add(throwable.toString());
			StackTraceElement[] stackTrace = throwable.getStackTrace();
			if (stackTrace != null) {
				for (StackTraceElement element : stackTrace) {
					lines.add(element.toString());
					if (logToConsole) Log.e(tag, element.toString());
				}
			}
			if (logToFile)
			{
				Context c = null != contextRef ? contextRef.get() : null;
				if (c == null) return;

				if (currentLogFile == null) checkLogTimeStamp();
				if (currentLogFile != null) {
					if (currentLogFile.append(tag, lines, 1)) {
						scanFile(currentLogFile.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Very similar to the Log.i() method used by Android's LogCat. The tag
	 * is applied just as before and the log is written to the file if
	 * configured.
	 * 
	 * @param tag
	 * Application specify log tag. This should be brief and meaningful as
	 * before
	 * 
	 * @param message
	 * The message to be logged
	 */
	public final void logInfo (String tag, String message) {
		if (message == null) message = "null";
		try {
			if (logToConsole) Log.i(tag, message);
			if (logToFile) {
				if (currentLogFile == null) checkLogTimeStamp();
				if (currentLogFile != null) {
					if (currentLogFile.append(tag, message, 2)) {
						scanFile(currentLogFile.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Chop long messages over multiple lines to aid readability in LogCat
	 * @param tag
	 * @param message
	 */
	public final void logLonger(String tag, String message) {
		// Splits the message into 2000-character chunks. A 4500-character message is logged as
		// 0-2000, 2000-4000 and 4000-4500. A null message throws here, unlike log().
		for (int i = 0; i * 2000 < message.length(); i++) {
			int start = i * 2000;
			int end = (i + 1) * 2000;
			end = end > message.length() ? message.length() : end;
			log(tag, message.substring(start, end));
		}
	}

	/**
	 * Very similar to the Log.w() method used by Android's LogCat. The tag
	 * is applied just as before and the log is written to the file if
	 * configured.
	 * 
	 * @param tag
	 * Application specify log tag. This should be brief and meaningful as
	 * before
	 * 
	 * @param message
	 * The message to be logged
	 */
	public final void logWarning(String tag, String message) {
		if (message == null) message = "null";
		try {
			if (logToConsole) Log.w(tag, message);
			if (logToFile)
			{
				if (currentLogFile == null) checkLogTimeStamp();
				if (currentLogFile != null) {
					if (currentLogFile.append(tag, message, 3)) {
						scanFile(currentLogFile.getFullFilename());
						checkLogTimeStamp();
					}
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * This routine will remove any logs from storage whose name timestamp is
	 * older than maxLogAgeMs.
	 */
	public void purgeOldLogs() {
		try {
			if (isSdPresent()) {
				File f = new File(contextRef.get().getExternalFilesDir(null)+"/"+logDirectory);
				if (!f.exists()) f.mkdirs();
				ArrayList<File> logFiles = new ArrayList<File>();
				File[] files = f.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; ++i) {
						logFiles.add(files[i]);
					}
				}

				int size = logFiles.size();
				for (int i = 0; i < size; i++) {
					File logFile = logFiles.get(i);
					final String shortName = logFile.getName();
					long timestamp = parseTimestampFromName(shortName);
	                long now = BralatroTools.currentTimeMillis();
	                // Files whose names do not parse (timestamp -1) are never deleted. Each
	                // deletion is followed by a scan so that media indexes drop the removed path.
	                if (timestamp > 0 && now - timestamp > maxLogAgeMs) {
						String filepath = logFile.getAbsolutePath();
						logFile.delete();
						scanFile(filepath);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Broadcasts a media-scan request so the file becomes visible outside the app. Does nothing
	 * without a live context or for an empty path.
	 */
	public void scanFile(final String filepath)
	{
		try {
			if (contextRef == null || filepath.equals("")) return;
			Context c = contextRef.get();
			if (c == null) return;
		
			Uri file = Uri.fromFile(new File(filepath));
			
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(file);
			c.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setContext(Context c) {
		this.contextRef = new WeakReference<>(c);
	}

	/**
	 * Set the directory to which log files will be written. This should only
	 * be set one. The default value is 'BralatroLogger/'
	 */
	public final void setLogDirectory(String value)
	{
		// Null becomes the empty string, which places logs at the root of the external files
		// directory. Only files opened after the change use the new directory.
		this.logDirectory = value == null ? "" : value;
	}

	/**
	 * Set whether log messages will be echoed to the console via Android's
	 * Log class or not. This is a convenience for local development.
	 * 
	 * The default state for this is false so must be explicitly enabled
	 */
	public final void setLogToConsole(boolean enabled) {
		this.logToConsole = enabled;
	}

	/**
	 * Set whether log messages will be written to file on external storage.
	 * 
	 * The default state for this is false so must be explicitly enabled
	 */
	public final void setLogToFile(boolean enabled) {
		this.logToFile = enabled;
	}

}
