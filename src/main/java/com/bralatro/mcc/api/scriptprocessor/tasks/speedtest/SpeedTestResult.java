/*
 * Holds the combined outcome of one speed test run, with one slot each for the download, upload
 * and ping results. Each slot stays null until its setter is called. SpeedTestTask fills the slots
 * as each sub-test reports back, then hands the whole object to its own listener.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.speedtest;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult;

public class SpeedTestResult extends TestResult {
	
	/**
	 * A null slot means that sub-test has not yet reported any result.
	 */
	private DownloadTestResult downloadTestResult = null;
	private UploadTestResult uploadTestResult = null;
	private PingTestResult pingTestResult = null;
	
	public DownloadTestResult getDownloadTestResult() {
		return downloadTestResult;
	}
	
	public PingTestResult getPingTestResult() {
		return pingTestResult;
	}
	
	public UploadTestResult getUploadTestResult() {
		return uploadTestResult;
	}
	
	public void setDownloadTestResult(DownloadTestResult dtr) {
		downloadTestResult = dtr;
	}
	
	public void setPingTestResult(PingTestResult ptr) {
		pingTestResult = ptr;
	}
	
	public void setUploadTestResult(UploadTestResult utr) {
		uploadTestResult = utr;
	}
	
}
