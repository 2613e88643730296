/*
 * Collects one record per tested URL, either with its timings and byte count or as a zeroed
 * failure, and turns the records into a JSON array in the order they were added. Each record
 * writes itself as a JSON object with snake_case keys. The label key is left out when no label was
 * given.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowserGroupTestResult extends TestResult
{
    /**
     * Holds ResultEntry objects; it stays null until the first entry is added, and toJsonArray
     * treats null as an empty list.
     */
    private ArrayList	results;
	
	/**
	 * Create and add a new test entry to this report.
	 * 
	 * @param 	url 			the URL that was tested
	 * @param 	setupTime 	the setup time (ping)
	 * @param 	testTime 	the test time (download)
	 * @param 	size 			the amount of data transferred
	 */
	public void addTestResult(String url, String label, long testTime, long setupTime, long size)
	{
		// A null URL is dropped without leaving any record. The fourth argument is stored as the
		// duration and the fifth as the setup time.
		if (url == null) return;
		
		if (results == null) results = new ArrayList();
		
		ResultEntry entry = new ResultEntry();
		entry.url = url;
		entry.duration = testTime;
		entry.setupTime = setupTime;
		entry.dataDownloaded = size;
		entry.label = label;
        entry.error = false;
        entry.browserErrorCode = "NO_ERROR";
		this.results.add(entry);
	}
	
	public void addTestResultError(String url, String label)
	{
		if (url == null) return;
		
		if (results == null) results = new ArrayList();
		
		ResultEntry entry = new ResultEntry();
		entry.url = url;
		entry.duration = 0;
		entry.setupTime = 0;
		entry.dataDownloaded = 0;
		entry.label = label;
        entry.error = true;
        // Errors and timeouts both arrive here, so every failed entry carries zero metrics and the
        // same code.
        entry.browserErrorCode = "NETWORK_ERROR";

		this.results.add(entry);
	}
	
	public JSONArray toJsonArray()
	{
		JSONArray result = new JSONArray();
		
		// Entries are written in insertion order; if one throws, the array built so far is
		// returned instead of failing.
		try
		{
			// First add the test entries
			if (results != null)
			{
				for (Object o : results)
				{
					ResultEntry entry = (ResultEntry) o;
					result.put(entry.toJsonObject());
				}
			}
		}
		catch (Exception e)
		{
		}
		
		return result;
	}
	
	
	private class ResultEntry
	{
		public String url;
		public String label;
		public long duration;
		public long setupTime;
		public long dataDownloaded;	
        public boolean error = false;
        public String browserErrorCode = null;

		
		public JSONObject toJsonObject()
		{
            JSONObject result = new JSONObject();

			try
			{
                result.put("url", url);
                result.put("setup_time", setupTime);
                result.put("duration", duration);
                result.put("data_downloaded", dataDownloaded);
                result.put("error", error);
					
				if (label != null)
				{
                    result.put("label", label);
				}

                result.put("browser_error_code", browserErrorCode);
            }
			catch (Exception e)
			{
			}

			return result;
		}
	}
}
