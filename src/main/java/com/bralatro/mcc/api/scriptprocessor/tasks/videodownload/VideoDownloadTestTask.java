/*
 * Runs a video download test. doTask posts a timeout on the main looper and starts one
 * VideoDownloadThread carrying five virtual streams, 240p to 1080p, each with a fixed bitrate. It
 * also starts a sampler thread that periodically records total transferred bytes, elapsed time and
 * rate as JSON strings. Thread completion, thread error and timeout are synchronized callbacks
 * that act only while isCancelled() is false and call cancel() before reporting to the listener.
 * cancelTask removes the timeout, cancels the threads and stops the sampler.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bralatro.mcc.api.DataCollectorStrings;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.VideoDownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class VideoDownloadTestTask extends TestTask
{
	// A handler used for running the timeout thread
	public Handler mTimeoutHandler;
	
	// A runnable used for timeout processing
	public Runnable mTimeoutRunnable = new Runnable()
	{
		@Override
		public void run() 
		{
			taskTimedOut();
		}
    };
    
    private BonusKeys speedSampler;
    /**
     * Sampler interval in ms, replaced in the constructor by the configured value; a value of 10
     * or less makes the sampler stop before taking any sample.
     */
    private long minSampleDuration = 250;
    /**
     * Holds each sample as a JSON string; it is replaced by startSpeedSampler and attached to the
     * result when the task completes.
     */
    private ArrayList jsonSpeedSamples = new ArrayList();
	private long startTime = 0;
	/**
	 * Previous sample, kept so the rate can be computed from size and time differences.
	 */
	private JSONObject lastSample = null;

    private VideoDownloadThread[] threads;

    private Context context;

    private VirtualVideoDownload download240p;
    private VirtualVideoDownload download360p;
    private VirtualVideoDownload download480p;
    private VirtualVideoDownload download720p;
    private VirtualVideoDownload download1080p;


	public VideoDownloadTestTask(BaseTest test, TestTaskListener listener, Context context) {
		super(test, listener);
        this.context = context;

        // The same five stream instances, each pairing a resolution with a bitrate value, are
        // added to every download thread in doTask.
        this.download240p = new VirtualVideoDownload(240,528000);
        this.download360p = new VirtualVideoDownload(360,878000);
        this.download480p = new VirtualVideoDownload(480,1128000);
        this.download720p = new VirtualVideoDownload(720,2628000);
        this.download1080p = new VirtualVideoDownload(1080,4628000);

		minSampleDuration = MccServiceSettings.getDownloadMinimumSampleDuration(this.context);
	}

    // State of the mobile (type 0) network as a string
    private String getMobileDataState() {
        // If no network info of that type exists, the chained call throws; takeSpeedSample catches
        // this per sample.
        return DataCollectorStrings.getNetworkInfoStateString(((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(0).getState());
    }
	
	@Override
	protected void cancelTask() {
		killTimeout();

		// threads is still null if this runs before doTask; the exception is swallowed so the
		// sampler is still stopped.
		try {
			for (int i = 0; i < this.threads.length; i++)
				this.threads[i].cancel();
		} catch (Exception e) {
		}
			    
	    stopSpeedSampler();
	}

	@Override
	protected void doTask() {

		// Task has started
        getListener().taskStarted(this);

        mTimeoutHandler = new Handler(Looper.getMainLooper());
        mTimeoutHandler.postDelayed(mTimeoutRunnable, getTest().getTimeout());
		
		try {			
	        // With a single thread, both completion and error callbacks take their single-thread
	        // branch.
	        this.threads = new VideoDownloadThread[1];
	        for (int i = 0; i < this.threads.length; i++) {
	        	this.threads[i] = new VideoDownloadThread(this, i, minSampleDuration);
	        	this.threads[i].addVirtualVideoDownload(download240p);
                this.threads[i].addVirtualVideoDownload(download360p);
                this.threads[i].addVirtualVideoDownload(download480p);
                this.threads[i].addVirtualVideoDownload(download720p);
                this.threads[i].addVirtualVideoDownload(download1080p);
				this.threads[i].start();
	        }
	        
	    	// Started after the threads exist, because each sample reads every thread's
	    	// transferred byte count.
	    	startSpeedSampler();
		} catch (Exception ex) {
			BralatroTools.logException(VideoDownloadTestTask.class.getName(), ex);
		}
	}

	synchronized public void downloadThreadComplete(VideoDownloadThread thread, VideoDownloadTestResult videoDownloadTestResult) {
		try
		{
			if (!isCancelled())
			{
				cancel();
				
				BralatroTools.log(getClass().getName(), "Video download thread " + thread.getThreadNumber() + " finished, ending download test");
					
				// With one thread, that thread's own result is reported and only gains the sample
				// list.
				if (this.threads.length == 1) {
					videoDownloadTestResult.setJsonSpeedSamples(this.jsonSpeedSamples);
					getListener().taskComplete(this, videoDownloadTestResult);
				}
				else 
				{
					long duration = 0;
					long size = 0;
					long avgSpeed = 0;
					long maxSpeed = 0;
					
					// Speeds and sizes are summed and the longest duration kept, e.g. two threads
					// with average speeds 300 and 500 and durations 4000 and 5000 give 800 and
					// 5000.
					for (int i = 0; i < this.threads.length; i++) {
						this.threads[i].cancel();
                        DownloadTestResult downloadTestResult = this.threads[i].getResults();
						BralatroTools.log(getClass().getName(), "VideoDownloadThread " + i + ": " + downloadTestResult.toString());
						avgSpeed += downloadTestResult.getAvgSpeed();
						maxSpeed += downloadTestResult.getMaxSpeed();
						size += downloadTestResult.getSize();
						
						if (downloadTestResult.getDuration() > duration)
							duration = downloadTestResult.getDuration();
					}
					
					// Declared as DownloadTestResult but built as a VideoDownloadTestResult
					// without per-resolution entries; URL and technology come from the reporting
					// thread's result.
					DownloadTestResult overallResult = new VideoDownloadTestResult();
					overallResult.setDuration(duration);
					overallResult.setSize(size);
					overallResult.setAvgSpeed(avgSpeed);
					overallResult.setMaxSpeed(maxSpeed);
					overallResult.setUrl(videoDownloadTestResult.getUrl());
					overallResult.setTechnology(videoDownloadTestResult.getTechnology());
					overallResult.setMobileDataState(getMobileDataState());
					overallResult.setJsonSpeedSamples(this.jsonSpeedSamples);
						
					getListener().taskComplete(this, overallResult);
				}
			}
		} catch (Exception e) {
		}
	}

	synchronized public void downloadThreadError(VideoDownloadThread thread, Exception e, VideoDownloadTestResult videoDownloadTestResult) {
		try
		{
			if (!isCancelled())
			{
				cancel();
				
				BralatroTools.log(getClass().getName(), "VideoDownload Thread " + thread.getThreadNumber() + " finished with error, ending download test");
						
				// A single thread is the one reporting, so the cancel loop runs only when there
				// are several.
				if (this.threads.length != 1) {
					for (int i = 0; i < this.threads.length; i++) {
						this.threads[i].cancel();
					}
				}
				// The reporting thread's result is passed on with the error.
				getListener().taskError(this, e, videoDownloadTestResult);
			}
		} catch (Exception ex) {
		}
	}
	
	public Context getContext() {
		return context;
	}

	public void killTimeout()
	{
		try
		{
			// Before doTask the handler is null, and the resulting exception is ignored.
			mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
		} catch (Exception ex)
		{
			// Ignore
		}
	}
	
	/**
	 * Sampler thread: takes a sample, then sleeps for the interval, until requestStop sets the
	 * flag; the interrupt ends a pending sleep with an exception, which also ends the loop.
	 */
	private class BonusKeys extends Thread {
		private long intervalMs;
		
		public boolean stopRequested = false;
		
		public BonusKeys (long intervalMs) {
			this.intervalMs = intervalMs;
		}
		
		public void requestStop () {
			this.stopRequested = true;
			
			// Interrupt any sleeps
			this.interrupt();
		}
		
		public void run () {
			try {
				stopRequested = false;
				// Intervals of 10 ms or less stop the loop before the first sample, leaving the
				// sample list empty.
				if (this.intervalMs <= 10) {
					requestStop();
				}
				
				while (!stopRequested) {
					takeSpeedSample();
					sleep(this.intervalMs);
				}
			} catch (Exception e) {
				// Sampler finished
			}
		}
	}
	
	public void startSpeedSampler () {
		// Resets the list, start time and previous sample so elapsed times and rates count from
		// this call.
		this.jsonSpeedSamples = new ArrayList();
		this.startTime = SystemClock.elapsedRealtime();
		this.lastSample = null;
		
		if (this.speedSampler != null)
			this.speedSampler.requestStop();
		
		this.speedSampler = new BonusKeys(this.minSampleDuration);
		this.speedSampler.start();
	}

	public void stopSpeedSampler () {
		if (this.speedSampler != null) {
			this.speedSampler.requestStop();
			try {
				// Waits for the sampler's final sample before logging; if the waiting thread is
				// interrupted, its interrupt flag is restored.
				this.speedSampler.join();
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
		
		try {
			Iterator it = this.jsonSpeedSamples.iterator();
			while (it.hasNext()) {
				String sample = (String) it.next();
				
				JSONObject sampleJSON = new JSONObject(sample);
				// rate is stored in bytes per second; multiplying by 8 and dividing by 1000 gives
				// kbps, e.g. 125000 B/s logs as 1000 kbps.
				BralatroTools.logInfo(getClass().getName(), "Sample: " + sampleJSON.getLong("elapsed") + " ms   " + sampleJSON.getLong("size") + " bytes   " + ((sampleJSON.getLong("rate") * 8) / 1000) + " kbps");
			}
		} catch (Exception ex) {
			BralatroTools.logException(VideoDownloadTestTask.class.getName(), ex);
		}
	}

	public void takeSpeedSample() {
		try {
			long sampleTime = SystemClock.elapsedRealtime();
			long sampleSize = 0;
			
			// Byte counts are cumulative, so each sample holds the total since the downloads
			// began.
			for (int i = 0; i < this.threads.length; i++) {
				sampleSize += this.threads[i].getTotalDataTransferred();
			}

			// Each sample starts from the provider's service-point JSON, and the timing fields are
			// added to it.
			JSONObject sample = DataSnapshotProvider.Companion.getInstance(this.context).getServicePoint();
			
			long elapsed = sampleTime - this.startTime;
			// Samples taken less than one interval after start are recorded with elapsed 0.
			if (elapsed < this.minSampleDuration)
				elapsed = 0;
			// ms
			sample.put("elapsed", elapsed);
			
			// bytes
			sample.put("size", sampleSize);
			
			if (this.lastSample != null) {
				long sizeDelta = sampleSize - this.lastSample.getLong("size");
				// E.g. previous 100000 bytes at 500 ms and now 350000 bytes at 1000 ms gives
				// (250000 * 1000) / 500 = 500000 B/s; a zero or negative delta stores 0, which
				// also avoids dividing by zero.
				long elapsedDelta = elapsed - this.lastSample.getLong("elapsed");

				// bytes / s
				if (elapsedDelta > 0 && sizeDelta > 0) {
					sample.put("rate", (sizeDelta * 1000) / elapsedDelta);
				} else {
					sample.put("rate", 0);
				}
			} else {
				sample.put("rate", 0);
			}

			try {
				sample.put("mobile_data_state", getMobileDataState());
			} catch (Exception e) {
				// No mobile network state available; the sample is kept without it
			}

			this.lastSample = sample;
			
			String sampleString = sample.toString();
			this.jsonSpeedSamples.add(sampleString);
		} catch (Exception e) {
			BralatroTools.logException(VideoDownloadTestTask.class.getName(), e);
		}
	}
	
	/**
	 * Runs from the main-looper timeout; the reported result is new and holds only the timed-out
	 * flag, error code 4 and the test URL, without samples or thread data.
	 */
	synchronized public void taskTimedOut()
	{
		if (!isCancelled())
		{
			cancel();
			String url = ((VideoDownloadTest) getTest()).getUrl();
			VideoDownloadTestResult result = new VideoDownloadTestResult();
			result.setTimedOut(true);
			result.setErrorCode(4);
			result.setUrl(url);
			getListener().taskTimedOut(this, result);
		}
	}
	
}
