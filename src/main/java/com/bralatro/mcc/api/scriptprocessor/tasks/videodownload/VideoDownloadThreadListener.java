/*
 * Callbacks that report one video download thread's lifecycle. Every method receives the reporting
 * thread as its first argument, so one listener can serve several threads.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;

import java.util.ArrayList;

public interface VideoDownloadThreadListener {
	void videoDownloadThreadStarted(VideoDownloadThread thread, String url);
	void videoDownloadThreadDownloadProgressUpdated(VideoDownloadThread thread, long chunkSizeBytes, long totalTimeMillis);
	void videoDownloadThreadReceivedResponse(VideoDownloadThread thread, String url, long roundTripTimeMillis);
	/**
	 * A successful finish delivers the response code, the byte count and time used for throughput,
	 * and the lists of timed data chunks and progress records.
	 */
	void videoDownloadThreadFinished(
			VideoDownloadThread thread, 
			String url, 
			int responseCode, 
			long throughputTimeMillis, 
			long throughputBytesDownloaded, 
			ArrayList<TimedDataChunk> dataChunks, 
			ArrayList<VideoDownloadThread.DownloadProgress> downloadProgresses);
	void videoDownloadThreadFinishedWithError(VideoDownloadThread thread, String url, Throwable error);
}
