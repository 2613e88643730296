package com.bralatro.mcc.api.scriptprocessor.parser;

/** A download speed test from one URL, on one or several threads. */
public class DownloadTest extends BaseTest
{
	private String url = null;
	private boolean useMultipleThreads = false;

	public DownloadTest() { }

	public String getUrl()
	{
		if (url != null && !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
		{
			return "http://" + url;
		}
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setUseMultipleThreads(boolean useMultipleThreads)
	{
		this.useMultipleThreads = useMultipleThreads;
	}

	public void setMultithreaded(String multithreaded)
	{
		this.useMultipleThreads = parseFlag(multithreaded);
	}

	public boolean useMultipleThreads()
	{
		return useMultipleThreads;
	}

	@Override
	public String toString()
	{
		return super.toString() + " [url=" + url + ", multithreaded=" + useMultipleThreads + "]";
	}
}
