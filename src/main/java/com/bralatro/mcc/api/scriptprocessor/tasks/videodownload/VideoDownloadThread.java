/*
 * Downloads one URL over HTTP on its own thread and measures throughput, feeding every read into a
 * set of VirtualVideoDownload simulations that model video playback at fixed bitrates. The
 * transfer ends when the stream ends, when a duration timer posted to the main looper fires, or
 * when cancel() is called. cancel(), durationExpired() and the end of run() each build a
 * VideoDownloadTestResult from the speed statistics, progress list and virtual downloads. Only
 * durationExpired() and the end of run() report it to the owning task. The volatile cancelled flag
 * and the object lock decide which of them runs, so a thread is reported at most once.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bralatro.mcc.api.DataCollectorStrings;
import com.bralatro.mcc.api.scriptprocessor.parser.VideoDownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import telephony.MetricellTelephonyManager;

/**
 * Reads in run() and the result building in cancel() and durationExpired() lock this object, so
 * statistics are never read halfway through an update.
 */
public class VideoDownloadThread extends Thread {

	/**
	 * One entry per successful read. time is milliseconds since the response stream opened, and
	 * bytes is the running total downloaded, both narrowed to int.
	 */
	public class DownloadProgress {
		public int time = 0;
		public int bytes = 0;
		public DownloadProgress(int time, int bytes) {
			this.time = time;
			this.bytes = bytes;
		}
		public String toString() {
			return time + " : " + bytes;
		}
	}
	
	private long testDuration = 0;
	private String url = null;
	private VideoDownloadTestTask task;
	/**
	 * Chunks kept sorted by ascending speed, so calculateSpeedStats can pick low, middle and high
	 * bands by index.
	 */
	private ArrayList timedChunks = null;
	/**
	 * The same chunks as timedChunks, but in arrival order, handed to the result as the
	 * speed-over-time series.
	 */
	private ArrayList speedSamples = null;
	/**
	 * Appended in time order, which lets downloadProgressAtTime stop at the first later entry.
	 */
	private ArrayList downloadProgressList = null;
	private ArrayList virtualDownloads = null;
	private Context context;
	private HttpURLConnection connection = null;
	private BufferedInputStream inputStream = null;
	private long pingTime = 0;
	private long avgSpeed = 0;
	private long minSpeed = 0;
	private long maxSpeed = 0;
	private long dataTransferred = 0;
	private long elapsedDuration = 0;
	private int technologyType = 0;
	private String technology = null;
	/**
	 * Volatile because the read loop checks it without holding the lock while other threads set
	 * it.
	 */
	private volatile boolean cancelled = false;
	private int threadNumber = 0;	
	private VideoDownloadTestResult result = null;
	/**
	 * Only passed to the result alongside speedSamples, not used to time the chunks, which close
	 * at 100 ms.
	 */
	private long sampleInterval = 250;
	
	/**
	 * Created only once a connection is open, so before that killDurationHandler hits a null
	 * handler and swallows the exception.
	 */
	public Handler mDurationHandler; 	// timer handler
	public Runnable mDurationRunnable = new Runnable() {
        public void run() 
        {
                durationExpired();
        }
	};
	
	/**
	 * Fills minSpeed, avgSpeed and maxSpeed from the speed-sorted timedChunks. Any exception is
	 * swallowed, leaving whatever values were reached.
	 */
	private void calculateSpeedStats() {
		try {
			checkTestTechnology();
			
			minSpeed = 0;
			maxSpeed = 0;
			avgSpeed = 0;
			
			int count = timedChunks.size();
			if (count > 0) {
				// With 8 or more chunks, each figure is the mean of a 2*quarterIndex window. For
				// count 8, quarterIndex is 2: min averages indices 0 to 3, avg averages 2 to 5,
				// and max averages 3 to 6.
				if (count >= 8) {
					int quarterIndex = count / 4;
					
					long totalLow = 0;
					long totalMid = 0;
					long totalHigh = 0;
					
					for (int index = 0; index < quarterIndex * 2; ++index) {
						totalLow += ((TimedDataChunk)timedChunks.get(index)).getSpeed();
						totalMid += ((TimedDataChunk)timedChunks.get(index + quarterIndex)).getSpeed();
						totalHigh += ((TimedDataChunk)timedChunks.get(index + quarterIndex + quarterIndex / 2)).getSpeed();
					}
					
					minSpeed = (long)(totalLow / (quarterIndex * 2d));
					avgSpeed = (long)(totalMid / (quarterIndex * 2d));
					maxSpeed = (long)(totalHigh / (quarterIndex * 2d));
				}
				else {
					// With 1 to 7 chunks, avg is the plain mean, max is the fastest chunk, and min
					// stays 0. With no chunks, all three stay 0.
					long speedTotal = 0;
					for (int index = 0; index < count; ++index) {
						TimedDataChunk chunk = (TimedDataChunk)timedChunks.get(index);
						speedTotal += chunk.getSpeed();
						if (chunk.getSpeed() > maxSpeed) {
							maxSpeed = chunk.getSpeed();
						}					
					}
					avgSpeed = (long)(speedTotal / (double)count);
				}
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * The test must be a VideoDownloadTest, or the cast throws ClassCastException.
	 */
	public VideoDownloadThread(VideoDownloadTestTask task, int threadNumber, long sampleInterval) {
		this.task = task;
		this.threadNumber = threadNumber;
		this.sampleInterval = sampleInterval;
		virtualDownloads = new ArrayList();
		testDuration = task.getTest().getDuration();
		task.getTest().getTimeout();
		url = ((VideoDownloadTest)task.getTest()).getUrl();
		context = task.getContext();
	}

	public void addVirtualVideoDownload(VirtualVideoDownload virtualDownload) {
		virtualDownloads.add(virtualDownload);
	}
		
	/**
	 * The cancelled check makes repeat calls return at once. Setting the flag first stops the read
	 * loop and keeps later catch blocks from recording errors. This builds a result for getResults
	 * but does not notify the task.
	 */
	public synchronized void cancel() {
		try {
			if (isCancelled()) return;
			cancelled = true;
            killDurationHandler();
			
			calculateSpeedStats();
			
			// Stop any remaining virtual video downloads
			for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
				VirtualVideoDownload virtualVideoDownload = (VirtualVideoDownload)i.next();
				if (!virtualVideoDownload.hasFinished()) {
					virtualVideoDownload.finish(SystemClock.elapsedRealtime());
				}
			}
			
			result = new VideoDownloadTestResult();
			result.setDuration(elapsedDuration);
			result.setSize(dataTransferred);
			result.setAvgSpeed(avgSpeed); 
			result.setMaxSpeed(maxSpeed); 
			result.setMinSpeed(minSpeed); 
			result.setPingTime(pingTime);
			result.setUrl(url);
			result.setTechnologyType(technologyType);
			result.setTechnology(technology);
			result.setSpeedSamples(speedSamples, sampleInterval);
			
			for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
				VirtualVideoDownload virtualDownload = (VirtualVideoDownload)i.next();
				
				// Uses the minimum buffer time as a point on the progress timeline. For a buffer
				// time of 1500 ms with entries at 1400 and 1600 ms, the 1400 ms byte count is
				// used; with no entry at or before it, 0 is used.
				DownloadProgress downloadProgress = downloadProgressAtTime(virtualDownload.getMinimumBufferTime());
				long bytesDownloadedAtPlayStart = 0;
				if (downloadProgress != null) bytesDownloadedAtPlayStart = downloadProgress.bytes;
				
				result.addTestResult(virtualDownload.getResolution(), url, virtualDownload.getPlayStartTime(), virtualDownload.getMinimumBufferTime(), bytesDownloadedAtPlayStart, virtualDownload.getRebufferCount(), virtualDownload.getRebufferingDuration());
			}
			
			// Closes on a separate thread so the caller, possibly the main looper via the duration
			// timer, is not held up. A read blocked in run() then ends with an exception, which is
			// ignored because cancelled is already set.
			Thread stopThread = new Thread() {
				public void run() {
					try { if (inputStream != null) inputStream.close(); } catch (Exception e) {}
					try { if (connection != null) connection.disconnect(); } catch (Exception e) {}
				}
			};
			stopThread.start();			
		}
		catch (Exception e) {}
	}
	
	/**
	 * Keeps the highest network type seen during the test. While nothing is recorded, a type of 0
	 * is ignored; after that, only a higher type replaces the stored one.
	 */
	public void checkTestTechnology() {
		try {
			MetricellTelephonyManager manager = BralatroNetworkTools.getTelephonyManager(context);
			int newTechnologyType = BralatroNetworkTools.getNetworkType(context, manager);
			if (!(technology == null)) {
				if (technologyType < newTechnologyType) {
					technologyType = newTechnologyType;
					technology = DataCollectorStrings.getNetworkTypeString(newTechnologyType);
				}
			}
			else {
				if (newTechnologyType == 0) return;
				technologyType = newTechnologyType;
				technology = DataCollectorStrings.getNetworkTypeString(newTechnologyType);
			}
		}
		catch (Exception e) {
			BralatroTools.logException(VideoDownloadThread.class.getName(), e);
		}
	}
	
	/**
	 * Linear scan for the last entry whose time is at or before the given time. Returns null if
	 * run() has not started or every entry is later.
	 */
	public DownloadProgress downloadProgressAtTime(long time) {
		DownloadProgress downloadProgress = null;
		if (downloadProgressList == null) return downloadProgress;
		try {
			int size = downloadProgressList.size();
			for (int i = 0; i < size; ++i) {
				DownloadProgress progress = (DownloadProgress)downloadProgressList.get(i);
				if (progress.time <= time) {
					// Latest progress at or before the requested time
					downloadProgress = progress;
				}
				else if (progress.time > time) {
					// Past the requested time
					break;
				}
			}
		}
		catch (Exception e) {}
		return downloadProgress;
	}
	
	/**
	 * Runs on the main looper when the timer fires. Under the lock it returns if already
	 * cancelled. Otherwise cancel() stops the timer and closes the stream, and the result is
	 * rebuilt for reporting.
	 */
	public void durationExpired() {
		synchronized (this) {
		if (isCancelled()) return;
		
		cancel();
		
		BralatroTools.log(VideoDownloadThread.class.getName(), "Download Thread " + threadNumber + " duration expired");
		
		calculateSpeedStats();
		
		// Stop any remaining virtual video downloads
		for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
			VirtualVideoDownload virtualVideoDownload = (VirtualVideoDownload)i.next();
			if (!virtualVideoDownload.hasFinished()) {
				virtualVideoDownload.finish(SystemClock.elapsedRealtime());
			}
		}
		
		result = new VideoDownloadTestResult();
		result.setDuration(elapsedDuration);
		result.setSize(dataTransferred);
		result.setAvgSpeed(avgSpeed); 
		result.setMaxSpeed(maxSpeed); 
		result.setMinSpeed(minSpeed); 
		result.setPingTime(pingTime);
		result.setUrl(url);
		result.setTechnologyType(technologyType);
		result.setTechnology(technology);
		result.setSpeedSamples(speedSamples, sampleInterval);
		
		for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
			VirtualVideoDownload virtualDownload = (VirtualVideoDownload)i.next();
		
			DownloadProgress downloadProgress = downloadProgressAtTime(virtualDownload.getMinimumBufferTime());
			long bytesDownloadedAtPlayStart = 0;
			if (downloadProgress != null) bytesDownloadedAtPlayStart = downloadProgress.bytes;
			
			result.addTestResult(virtualDownload.getResolution(), url, virtualDownload.getPlayStartTime(), virtualDownload.getMinimumBufferTime(), bytesDownloadedAtPlayStart, virtualDownload.getRebufferCount(), virtualDownload.getRebufferingDuration());
		}
		
		}
		// Reported outside the lock, and only on the path that did the cancelling, so run() sees
		// cancelled and does not report again.
		if (task != null) task.downloadThreadComplete(this, result);
	}
	
	public VideoDownloadTestResult getResults() {
		return result;
	}
	
	public int getThreadNumber() {
		return threadNumber;
	}
	
	public long getTotalDataTransferred() {
		return dataTransferred;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Removes a pending timer so durationExpired cannot fire after another path has finished the
	 * test.
	 */
	public void killDurationHandler() { 
        try {
                mDurationHandler.removeCallbacks(mDurationRunnable); 
        } catch (Exception e) {
        }
	}
	
	/**
	 * Retries only failures before the response stream opens. The outcome of the last attempt
	 * decides between the error report and the complete report.
	 */
	public void run() {
		int retryAttempts = 0;
		boolean finished = false;
		boolean error = false;
		int errorCode = 0;
		// At most 5 attempts. A cancel between attempts also stops the loop.
		while(!isCancelled() && !finished && retryAttempts < 5) {
			retryAttempts++;
			try {
				// Fresh lists on each attempt so a failed attempt leaves no samples behind.
				timedChunks = new ArrayList();
				speedSamples = new ArrayList();
				downloadProgressList = new ArrayList();

				// Turns off HTTP connection reuse, so each attempt opens a new connection.
				System.setProperty("http.keepAlive", "false");

				BralatroTools.log(getClass().getName(), "Starting video download thread " + threadNumber + " (attempt " + retryAttempts + ") ...");

				long setupTime = SystemClock.elapsedRealtime();
				
				// Initialise the virtual video downloads
				for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
					VirtualVideoDownload virtualDownload = (VirtualVideoDownload)i.next();
					virtualDownload.init(setupTime);			
				}
				
				URL site = new URL(url);
				connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(site.openConnection());
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setDoOutput(false);
				connection.setRequestMethod("GET");
				// A read stalled for 5 s throws SocketTimeoutException, recorded as error code 4.
				connection.setReadTimeout(5000);
				connection.setConnectTimeout(5000);
				
				// Sends the request and waits for the response. If this throws, finished stays
				// false and the loop may retry.
				inputStream = new BufferedInputStream(connection.getInputStream(), 1024);

				// Once connected, a failure is not retried
				finished = true;

				long startTime = SystemClock.elapsedRealtime();
				long chunkStart;
				long chunkSize;
				long totalSize = 0;
				long elapsedTime = 0;
				long lastReadTime = startTime;
				
				// Posted only after the connection opens, so testDuration counts from the first
				// readable byte, not from setup.
				mDurationHandler = new Handler(Looper.getMainLooper()); 
				mDurationHandler.postDelayed(mDurationRunnable, testDuration);
				
				// Read the response
				
				chunkStart = startTime;
				chunkSize = 0;
				
				byte[] b = new byte[1024];
				int count = 0;
				
				dataTransferred = totalSize;
				elapsedDuration = elapsedTime = 0;
				
				// Time from just before opening the connection to the response being readable.
				pingTime = startTime - setupTime;
				
				// Start the virtual video download
				for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
					VirtualVideoDownload virtualDownload = (VirtualVideoDownload)i.next();
					if (!virtualDownload.hasStarted()) {
						virtualDownload.start(startTime);
					}
				}
				
				// cancelled is checked before each read, but a read already blocked ends only when
				// cancel() closes the stream or the 5 s timeout passes.
				while(!isCancelled() && (count = inputStream.read(b)) != -1) {
					synchronized (this) {
					long now = SystemClock.elapsedRealtime();
					lastReadTime = now;
					
					chunkSize += count;
					totalSize += count;
					dataTransferred = totalSize;
					
					int progressElapsedTime = (int)(now - startTime);
					DownloadProgress downloadProgress = new DownloadProgress(progressElapsedTime, (int)totalSize);
					downloadProgressList.add(downloadProgress);
					
					// Notify other virtual video downloads that data has been transferred
					for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
						VirtualVideoDownload virtualDownload = (VirtualVideoDownload)i.next();
						virtualDownload.update(count, now);
					}
					
					// For example, 1024-byte reads arriving every 30 ms close a chunk at the
					// fourth read, about 120 ms in, holding 4096 bytes.
					long chunkDuration = now - chunkStart;
					
					// Update statistics every 100 ms
					if (chunkDuration >= 100) {
						
						// Update data samples
						if (chunkSize > 0) {
							TimedDataChunk tdc = new TimedDataChunk(progressElapsedTime, chunkDuration, chunkSize, null);
							speedSamples.add(tdc);
							
							// Inserts before the first chunk whose speed is equal or higher,
							// keeping timedChunks ascending. If no such chunk exists, it appends
							// at the end.
							boolean inserted = false;
							if (!timedChunks.isEmpty()) {
								for(int i = 0; i < timedChunks.size(); ++i) {
									if (((TimedDataChunk)timedChunks.get(i)).getSpeed() >= tdc.getSpeed()) {
										timedChunks.add(i, tdc);
										inserted = true;
										break;
									}
								}
							}
							if (!inserted) {
								timedChunks.add(tdc);
							}
						}
						
						// Reset timer and counters
						chunkStart = SystemClock.elapsedRealtime();
						chunkSize = 0;
					}
					
					elapsedTime = SystemClock.elapsedRealtime() - startTime;
					elapsedDuration = elapsedTime;
					}
					
				}
				// Record any remaining data as a final chunk
				synchronized (this) {
				// Records the bytes read since the last 100 ms chunk, timed to the last read. It
				// is skipped when that span is 0 ms.
				if (chunkSize > 0) {
					long chunkDuration = lastReadTime - chunkStart;
					if (chunkDuration > 0) {
						TimedDataChunk tdc = new TimedDataChunk(lastReadTime - startTime, chunkDuration, chunkSize, null);
						speedSamples.add(tdc);
						boolean inserted = false;
						if (!timedChunks.isEmpty()) {
							for(int i = 0; i < timedChunks.size(); ++i) {
								if (((TimedDataChunk)timedChunks.get(i)).getSpeed() >= tdc.getSpeed()) {
									timedChunks.add(i, tdc);
									inserted = true;
									break;
								}
							}
						}
						if (!inserted) {
							timedChunks.add(tdc);
						}
					}
				}
				}
				error = false;
				errorCode = 0;
			}
			catch (SocketTimeoutException e) {
				// Error codes: 4 for a socket timeout, 2 for other I/O errors, 3 for anything
				// else. A missing resource sets the error flag but keeps the previous errorCode.
				// Exceptions after cancellation are not errors.
				if (!isCancelled()) {
					BralatroTools.logException(getClass().getName(), e);
					error = true;
					errorCode = 4;
				}
			}
			catch (FileNotFoundException e) {
				if (!isCancelled()) {
					BralatroTools.logException(getClass().getName(), e);
					error = true;
				}
			}
			catch (IOException e) {
				if (!isCancelled()) {
					BralatroTools.logException(getClass().getName(), e);
					error = true;
					errorCode = 2;
				}
			}
			catch (Exception e) {
				if (!isCancelled()) {
					BralatroTools.logException(getClass().getName(), e);
					error = true;
					errorCode = 3;
				}
			}
			finally {
				
				// Try to close the input stream and connection if they're not already closed
				try { if (inputStream != null) inputStream.close(); } catch (Exception e) {}
				// Runs on every attempt, so a retry never leaves the previous stream or connection
				// open.
				try { if (connection != null) connection.disconnect(); } catch (Exception e) {}
				
			}

		}

		// Checked and set under the lock so that only one of this path and durationExpired goes on
		// to report.
		boolean report;
		synchronized (this) {
			report = !isCancelled();
			if (report) cancel();
		}
		if (report) {
			// Here the result carries only the error code and URL, and the task is told through
			// downloadThreadError.
			if (error) {
				result = new VideoDownloadTestResult();
				result.setErrorCode(errorCode);
				result.setUrl(url);
				if (task != null) task.downloadThreadError(this, null, result);
			}
			else {	
				calculateSpeedStats();
				
				// Stop any remaining virtual video downloads
				for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
					VirtualVideoDownload virtualVideoDownload = (VirtualVideoDownload)i.next();
					if (!virtualVideoDownload.hasFinished()) {
						virtualVideoDownload.finish(SystemClock.elapsedRealtime());
					}
				}
				
				result = new VideoDownloadTestResult();
				result.setDuration(elapsedDuration);
				result.setSize(dataTransferred);
				result.setAvgSpeed(avgSpeed); 
				result.setMaxSpeed(maxSpeed); 
				result.setMinSpeed(minSpeed); 
				result.setPingTime(pingTime);
				result.setUrl(url);
				result.setTechnologyType(technologyType);
				result.setTechnology(technology);
				result.setSpeedSamples(speedSamples, sampleInterval);
				
				// Video download test results
				for (Iterator i = virtualDownloads.iterator(); i.hasNext(); ) {
					VirtualVideoDownload virtualVideoDownload = (VirtualVideoDownload)i.next();
					
					DownloadProgress downloadProgress = downloadProgressAtTime(virtualVideoDownload.getMinimumBufferTime());
					long bytesDownloadedAtPlayStart = 0;
					if (downloadProgress != null) bytesDownloadedAtPlayStart = downloadProgress.bytes;
					
					result.addTestResult(virtualVideoDownload.getResolution(), url, virtualVideoDownload.getPlayStartTime(), virtualVideoDownload.getMinimumBufferTime(), bytesDownloadedAtPlayStart, virtualVideoDownload.getRebufferCount(), virtualVideoDownload.getRebufferingDuration());
				}
				
				if (task != null) task.downloadThreadComplete(this, result);
			}
		}

	}


}
