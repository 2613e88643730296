package com.bralatro.mcc.api.scriptprocessor.parser;

import java.util.ArrayList;
import java.util.List;

/** Loads a group of web pages one after another, each with a label and a delay before it. */
public class BrowserGroupTest extends BaseTest
{
	private final List<String> urls = new ArrayList<>();
	private final List<String> labels = new ArrayList<>();
	private final List<Integer> delays = new ArrayList<>();

	public BrowserGroupTest() { }

	/** Adds one page of the group (a {@code <url label=".." delay="..">} element of the script). */
	public void addUrl(String url, String label, String delay)
	{
		urls.add(url);
		labels.add(label);
		delays.add(parseInt(delay, 0));
	}

	public int getNumUrls() { return urls.size(); }

	public String getUrl(int index)
	{
		String url = urls.get(index);
		if (url != null && !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
		{
			return "http://" + url;
		}
		return url;
	}

	public String getLabel(int index) { return labels.get(index); }

	public int getDelay(int index) { return delays.get(index); }

	@Override
	public String toString()
	{
		return super.toString() + " [urls=" + urls + "]";
	}
}
