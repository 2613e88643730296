/*
 * Callbacks that report the progress of a speed test's download, upload and ping phases to an
 * observer. Each phase has the same five events (start, progress, completion, timeout and error),
 * and every event except start carries that phase's result object.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.speedtest;

import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult;

public interface SpeedTestTaskListener {
	void downloadTaskStarted();
	void downloadTaskProgressUpdated(DownloadTestResult downloadTestResult);
	void downloadTaskComplete(DownloadTestResult downloadTestResult);
	void downloadTaskTimedOut(DownloadTestResult downloadTestResult);
	/**
	 * Error callbacks pass the exception together with the result object, so a handler receives
	 * both the failure and the phase's result.
	 */
	void downloadTaskError(Exception ex, DownloadTestResult downloadTestResult);

	void uploadTaskStarted();
	void uploadTaskProgressUpdated(UploadTestResult uploadTestResult);
	void uploadTaskComplete(UploadTestResult uploadTestResult);
	void uploadTaskTimedOut(UploadTestResult uploadTestResult);
	void uploadTaskError(Exception ex, UploadTestResult uploadTestResult);

	void pingTaskStarted();
	void pingTaskProgressUpdated(PingTestResult pingTestResult);
	void pingTaskComplete(PingTestResult pingTestResult);
	void pingTaskTimedOut(PingTestResult pingTestResult);
	void pingTaskError(Exception ex, PingTestResult pingTestResult);

	/**
	 * This is the only callback not tied to one of the three phases, and it carries no result.
	 */
	void speedTestTaskFinished();
}
