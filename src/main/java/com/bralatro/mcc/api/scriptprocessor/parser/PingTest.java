package com.bralatro.mcc.api.scriptprocessor.parser;

/** A ping (latency and jitter) test against one URL. */
public class PingTest extends BaseTest
{
	private String url = null;

	public PingTest() { }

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

	@Override
	public String toString()
	{
		return super.toString() + " [url=" + url + "]";
	}
}
