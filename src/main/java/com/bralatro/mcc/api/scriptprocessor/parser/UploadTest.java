/*
 * Holds an upload test's URL, size limit and threading flag. getUrl adds an http scheme when it is
 * missing, and setMaxUploadSize falls back to 16 MB on bad input.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

public class UploadTest extends BaseTest
{
	private long maxUploadSize = 16 * 1024 * 1024; // 16 MB

	private boolean useMultipleThreads = false;
	
	private String url = null;
	
	public UploadTest() { }
	
	public long getMaxUploadSize()
	{
		return maxUploadSize;
	}
	
	public String getUrl()
	{
		if (url != null)
		{
			if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))
			{
				return url;
			}
			else
			{
				return "http://" + url;
			}
		}
		
		return null;
	}
	
	public void setMaxUploadSize(String maxUploadSize)
	{
		// Null leaves the current limit unchanged; unparsable text such as "10MB" resets it to
		// 16777216 bytes.
		if (maxUploadSize != null)
		{
			try
			{
				this.maxUploadSize = Long.parseLong(maxUploadSize);
			}
			catch (Exception e)
			{
				this.maxUploadSize = 16 * 1024 * 1024;
			}
		}
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public void setUseMultipleThreads(boolean useMultipleThreads)
	{
		this.useMultipleThreads = useMultipleThreads;
	}
	
	public boolean useMultipleThreads()
	{
		return useMultipleThreads;
	}
	
}
