/*
 * Collects speed-test settings from script strings and splits them into separate download, upload
 * and ping test configurations. Numeric setters take either a long or a string passed through
 * tryParseLong. The flag setters accept 1, true, yes or on in any case. Each get…Test call builds
 * a new object from the current field values. doPingFirst is only stored and read back, so the
 * caller decides the test order.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

public class SpeedTest extends BaseTest
{
	/**
	 * Durations and timeouts stay 0 until set, and a zero value is passed to the built test
	 * unchanged.
	 */
	private long downloadDuration = 0;
	private long downloadTimeout = 0;
	
	private long uploadDuration = 0;
	private long uploadTimeout = 0;
	/**
	 * Forwarded to UploadTest only when non-zero, so 0 leaves UploadTest's own 16 MB default in
	 * place.
	 */
	private long maxUploadSize = 0;
	
	private long pingDuration = 0;
	private long pingTimeout = 0;
	
	private String downloadUrl = null;
	private String uploadUrl = null;
	private String pingUrl = null;
	
	/**
	 * Defaults to true, so an unset or null flag still asks for multiple threads.
	 */
	private boolean downloadMultithreaded = true;
	private boolean uploadMultithreaded = true;
	
	private boolean doPingFirst = false;
	
	public void setDownloadDuration(long downloadDuration)
	{
		this.downloadDuration = downloadDuration;
	}
	
	public void setDownloadTimeout(long downloadTimeout)
	{
		this.downloadTimeout = downloadTimeout;
	}

	public void setPingDuration(long pingDuration)
	{
		this.pingDuration = pingDuration;
	}
	
	public void setPingTimeout(long pingTimeout)
	{
		this.pingTimeout = pingTimeout;
	}
	
	public void setUploadDuration(long uploadDuration)
	{
		this.uploadDuration = uploadDuration;
	}
	
	public void setUploadTimeout(long uploadTimeout)
	{
		this.uploadTimeout = uploadTimeout;
	}
	
	/**
	 * The string overloads let the script parser pass raw attribute text; the conversion is left
	 * to tryParseLong in BaseTest.
	 */
	public void setDownloadDuration(String downloadDuration)
	{
		setDownloadDuration(tryParseLong(downloadDuration));
	}
	
	public void setDownloadTimeout(String downloadTimeout)
	{
		setDownloadTimeout(tryParseLong(downloadTimeout));
	}

	public void setPingDuration(String pingDuration)
	{
		setPingDuration(tryParseLong(pingDuration));
	}
	
	public void setPingTimeout(String pingTimeout)
	{
		setPingTimeout(tryParseLong(pingTimeout));
	}
	
	public void setUploadDuration(String uploadDuration)
	{
		setUploadDuration(tryParseLong(uploadDuration));
	}
	
	public void setUploadTimeout(String uploadTimeout)
	{
		setUploadTimeout(tryParseLong(uploadTimeout));
	}
	
	public boolean getDoPingFirst()
	{
		return doPingFirst;
	}
	
	public DownloadTest getDownloadTest()
	{
		DownloadTest downloadTest = new DownloadTest();
		downloadTest.setDuration(downloadDuration);
		downloadTest.setTimeout(downloadTimeout);
		downloadTest.setUrl(downloadUrl);
		downloadTest.setUseMultipleThreads(downloadMultithreaded);
		return downloadTest;
	}
	
	/**
	 * A ping test gets no threading flag, unlike the download and upload tests.
	 */
	public PingTest getPingTest()
	{
		PingTest pingTest = new PingTest();
		pingTest.setDuration(pingDuration);
		pingTest.setTimeout(pingTimeout);
		pingTest.setUrl(pingUrl);
		
		return pingTest;
	}
	
	public UploadTest getUploadTest()
	{
		UploadTest uploadTest = new UploadTest();
		uploadTest.setDuration(uploadDuration);
		uploadTest.setTimeout(uploadTimeout);
		uploadTest.setUrl(uploadUrl);
		uploadTest.setUseMultipleThreads(uploadMultithreaded);
		
		if (maxUploadSize != 0)
		{
			// The limit is passed as decimal text, e.g. 1048576 becomes "1048576", which
			// UploadTest parses back into a long.
			uploadTest.setMaxUploadSize(""+maxUploadSize);
		}
		
		return uploadTest;
	}
	
	public void setDoPingFirst(String doPingFirst)
	{
		// The flag is reset first, so null or any unrecognised value such as "no" or "2" leaves
		// ping-first off; trimming and lowercasing make " TRUE " match.
		this.doPingFirst = false;
		if (doPingFirst != null)
		{
			doPingFirst = doPingFirst.toLowerCase().trim();
			if (doPingFirst.equals("1"))
			{
				this.doPingFirst = true;
			}
			else if (doPingFirst.equals("true"))
			{
				this.doPingFirst = true;
			}
			else if (doPingFirst.equals("yes"))
			{
				this.doPingFirst = true;
			}
			else if (doPingFirst.equals("on"))
			{
				this.doPingFirst = true;
			}
		}
	}
	
	public void setDownloadMultithreaded(String downloadMultithreaded)
	{
		// Unlike doPingFirst, null keeps the default true, while any non-null text other than 1,
		// true, yes or on, e.g. "off", turns threading off.
		this.downloadMultithreaded = true;
		if (downloadMultithreaded != null)
		{
			downloadMultithreaded = downloadMultithreaded.toLowerCase().trim();
			if (downloadMultithreaded.equals("1"))
			{
				this.downloadMultithreaded = true;
			}
			else if (downloadMultithreaded.equals("true"))
			{
				this.downloadMultithreaded = true;
			}
			else if (downloadMultithreaded.equals("yes"))
			{
				this.downloadMultithreaded = true;
			}
			else if (downloadMultithreaded.equals("on"))
			{
				this.downloadMultithreaded = true;
			}
			else
			{
				this.downloadMultithreaded = false;
			}
		}
	}
	
	public void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}
	
	public void setPingUrl(String pingUrl)
	{
		this.pingUrl = pingUrl;
	}
	
	public void setUploadMultithreaded(String uploadMultithreaded)
	{
		// Follows the same rules as the download flag: null keeps true, and unrecognised text
		// gives false.
		this.uploadMultithreaded = true;
		if (uploadMultithreaded != null)
		{
			uploadMultithreaded = uploadMultithreaded.toLowerCase().trim();
			if (uploadMultithreaded.equals("1"))
			{
				this.uploadMultithreaded = true;
			}
			else if (uploadMultithreaded.equals("true"))
			{
				this.uploadMultithreaded = true;
			}
			else if (uploadMultithreaded.equals("yes"))
			{
				this.uploadMultithreaded = true;
			}
			else if (uploadMultithreaded.equals("on"))
			{
				this.uploadMultithreaded = true;
			}
			else
			{
				this.uploadMultithreaded = false;
			}
		}
	}

	public void setUploadUrl(String uploadUrl)
	{
		this.uploadUrl = uploadUrl;
	}
	
	@Override
	public String toString()
	{
		// Only the download URL is appended after BaseTest's own text.
		String output = super.toString() + " [download_url=" + downloadUrl + "]";
		return output;
	}
	
}
