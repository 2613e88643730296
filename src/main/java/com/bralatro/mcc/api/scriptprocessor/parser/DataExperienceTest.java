package com.bralatro.mcc.api.scriptprocessor.parser;

/**
 * A data-experience test: a timed download, a timed upload and a ping run one after another, each
 * against its own URL and with its own time limit (milliseconds) and, for transfers, size limit.
 */
public class DataExperienceTest extends BaseTest
{
	private String downloadUrl = "";
	private long downloadDurationTime = 0;
	private long maxDownloadSize = 16 * 1024 * 1024;
	private String uploadUrl = "";
	private long uploadDurationTime = 0;
	private long maxUploadSize = 4 * 1024 * 1024;
	private String pingUrl = "";
	private long pingDurationTime = 0;

	public DataExperienceTest() { }

	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { if (downloadUrl != null) this.downloadUrl = downloadUrl; }
	public long getDownloadDurationTime() { return downloadDurationTime; }
	public void setDownloadDuration(String value) { downloadDurationTime = parseLong(value, downloadDurationTime); }
	public long getMaxDownloadSize() { return maxDownloadSize; }
	public void setMaxDownloadSize(String value) { maxDownloadSize = parseLong(value, maxDownloadSize); }

	public String getUploadUrl() { return uploadUrl; }
	public void setUploadUrl(String uploadUrl) { if (uploadUrl != null) this.uploadUrl = uploadUrl; }
	public long getUploadDurationTime() { return uploadDurationTime; }
	public void setUploadDuration(String value) { uploadDurationTime = parseLong(value, uploadDurationTime); }
	public long getMaxUploadSize() { return maxUploadSize; }
	public void setMaxUploadSize(String value) { maxUploadSize = parseLong(value, maxUploadSize); }

	public String getPingUrl() { return pingUrl; }
	public void setPingUrl(String pingUrl) { if (pingUrl != null) this.pingUrl = pingUrl; }
	public long getPingDurationTime() { return pingDurationTime; }
	public void setPingDuration(String value) { pingDurationTime = parseLong(value, pingDurationTime); }

	@Override
	public String toString()
	{
		return super.toString() + " [download_url=" + downloadUrl + ", upload_url=" + uploadUrl + ", ping_url=" + pingUrl + "]";
	}
}
