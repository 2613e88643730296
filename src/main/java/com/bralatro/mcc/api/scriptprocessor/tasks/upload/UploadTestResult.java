package com.bralatro.mcc.api.scriptprocessor.tasks.upload;

import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;

/**
 * The result of an upload test: the same measures as a download (size, duration, average, minimum
 * and maximum speed, samples, technology), taken on the uplink. Callers test for it before
 * DownloadTestResult.
 */
public class UploadTestResult extends DownloadTestResult
{
	public UploadTestResult() { }
}
