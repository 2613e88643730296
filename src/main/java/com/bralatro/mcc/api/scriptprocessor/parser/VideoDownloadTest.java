package com.bralatro.mcc.api.scriptprocessor.parser;

public class VideoDownloadTest extends BaseTest
{
	private String url = null;
	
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
	
	/**
	 * The parsed value is not stored, so the bitrate setting has no effect on this test.
	 */
	public void setBitrate(String bitrateString)
	{
		final int bitrate = tryParseInt(bitrateString); 
		// TODO: add bitrate to download test
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setResolution(String resolutionString)
	{
		final int resolution = tryParseInt(resolutionString);
		// TODO: add resolution to download test
	}
	
}
