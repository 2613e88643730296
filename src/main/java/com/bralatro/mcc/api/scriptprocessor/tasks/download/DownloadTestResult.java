/*
 * Holds the measurements of one download test as properties set and read through accessors, on top
 * of TestResult. Speed samples come in two forms: setSpeedSamples regroups raw TimedDataChunk
 * lists into interval-sized buckets, while setJsonSpeedSamples copies JSON strings that
 * getJsonSpeedSamples parses into a fresh JSONArray on each call. Errors in these sample methods
 * are logged through BralatroTools rather than thrown.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.download;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadTestResult extends TestResult
{
	private String url;
	private long size;
	private long duration;
	private long avgSpeed;
	private long maxSpeed;
    private long minSpeed;
	private long pingTime;
    /**
     * Reads as -1 until setDnsTime is called, so an unset value differs from a measured zero.
     */
    private long dnsTime = -1;
	private String mobileDataState;
	private String technology = "Unknown";
    private int technologyType = 0;
	private boolean multithreaded = false;
	private ArrayList<TimedDataChunk> speedSamples = null;
	private ArrayList<String> jsonSpeedSamples = null;
	
	public long getAvgSpeed()
	{
		return avgSpeed;
	}

    public long getDnsTime() {
        return dnsTime;
    }

    public long getDuration()
	{
		return duration;
	}
	
	public JSONArray getJsonSpeedSamples()
	{
		// A new array is built on every call; if one string fails to parse, the loop stops and the
		// array holds only the samples parsed before it.
		JSONArray speedSamplesJson = new JSONArray();
		try
		{
			if (jsonSpeedSamples != null)
			{
				for (String speedSample : jsonSpeedSamples)
				{
					speedSamplesJson.put(new JSONObject(speedSample));
				}
			}
		}
		catch (Exception e)
		{
			BralatroTools.logException(this.getClass().getName(),e);
		}
		return speedSamplesJson;
	}
	
	public long getMaxSpeed()
    {
	    return maxSpeed;
    }


    public long getMinSpeed() {
        return minSpeed;
    }

	
	public String getMobileDataState()
    {
	    return mobileDataState;
    }
	
	public boolean getMultithreaded()
	{
		return multithreaded;
	}
	
	
	public long getPingTime()
	{
		return pingTime;
	}
	
	public long getSize()
	{
		return size;
	}

	public String getTechnology()
    {
	    return technology;
    }
	
	public int getTechnologyType()
    {
	    return technologyType;
    }
	
	public String getUrl()
    {
	    return url;
    }
	
	public boolean hasSpeedSamples()
	{
		// Looks only at the JSON sample list, not at the chunk buckets built by setSpeedSamples.
		return (jsonSpeedSamples != null && jsonSpeedSamples.size() > 0);
	}
		
	public void setAvgSpeed(long avgSpeed)
	{
		this.avgSpeed = avgSpeed;
	}
	
	public void setDnsTime(long dnsTime) {
        this.dnsTime = dnsTime;
    }

	public void setDuration(long duration)
	{
		this.duration = duration;
	}
	
	public void setJsonSpeedSamples(ArrayList<String> jsonSpeedSamples)
	{
		// The field is replaced even for null or empty input, so older samples are dropped;
		// strings are copied into a new list, so later changes to the caller's list do not show
		// here.
		this.jsonSpeedSamples = new ArrayList<String>();
		try
		{
			if (jsonSpeedSamples != null && jsonSpeedSamples.size() > 0)
			{
				for (String speedSample : jsonSpeedSamples)
				{
					this.jsonSpeedSamples.add(speedSample);
				}
			}
		}
		catch (Exception e)
		{
			BralatroTools.logException(this.getClass().getName(),e);
		}
	}
	
	public void setMaxSpeed(long maxSpeed)
    {
	    this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(long minSpeed) {
        this.minSpeed = minSpeed;
    }

	
	public void setMobileDataState(String mobileDataState)
    {
	    this.mobileDataState = mobileDataState;
    }
	
	public void setMultithreaded(boolean multithreaded)
	{
		this.multithreaded = multithreaded;
	}
	
	public void setPingTime(long pingTime)
	{
		this.pingTime = pingTime;
	}
	
	public void setSize(long size)
	{
		this.size = size;
	}

	public void setSpeedSamples(ArrayList<TimedDataChunk> speedSamples, long sampleInterval)
	{
		try
		{
			// For null, empty or a negative interval, the field keeps whatever it held before.
			if (speedSamples != null && speedSamples.size() > 0 && sampleInterval >= 0)
			{
				this.speedSamples = new ArrayList<TimedDataChunk>();
				long tempElapsedTime = 0;
				long tempSelectedSizeBytes = 0;
				int tempOffsetTime = 0;
				String firstServicePointJsonString = null;

				for (int i = 0; i < speedSamples.size(); i++)
				{
					TimedDataChunk tempSpeedSample = speedSamples.get(i);
					tempElapsedTime += tempSpeedSample.getDuration();
					tempSelectedSizeBytes += tempSpeedSample.getBytes();
					// Each bucket takes the service point string of its first chunk that has a
					// non-null one.
					if (firstServicePointJsonString == null) firstServicePointJsonString = tempSpeedSample.getServicePointJsonString();
					// Chunks add up until their total duration reaches the interval. With interval
					// 100 and chunks of 40, 70 and 30 ms carrying 1000, 2000 and 500 bytes, the
					// first two close a bucket at offset 0 lasting 110 ms with 3000 bytes, and the
					// next offset becomes 110.
					if (tempElapsedTime >= sampleInterval)
					{
						// use this sample
						this.speedSamples.add(new TimedDataChunk(tempOffsetTime, tempElapsedTime, tempSelectedSizeBytes, firstServicePointJsonString));
						tempOffsetTime += tempElapsedTime;
						tempElapsedTime = 0;
						tempSelectedSizeBytes = 0;
						firstServicePointJsonString = null;
					}
				}
				// In that example the 30 ms chunk stays open and becomes a short bucket at offset
				// 110 with 500 bytes.
				if (tempSelectedSizeBytes > 0 && tempElapsedTime > 0)
				{
					// create a smaller sample from the leftovers
					this.speedSamples.add(new TimedDataChunk(tempOffsetTime, tempElapsedTime, tempSelectedSizeBytes, firstServicePointJsonString));
				}
			}
		}
		catch (Exception e)
		{
			// A partly built list is dropped instead of being kept.
			this.speedSamples = null;
			BralatroTools.logException(this.getClass().getName(),e);
		}
	}
	
	public void setTechnology(String technology)
    {
	    this.technology = technology;
    }
	
	public void setTechnologyType(int technologyType)
    {
	    this.technologyType = technologyType;
    }
	
	public void setUrl(String url)
    {
	    this.url = url;
    }
	
	@Override
	public String toString()
	{
		// Ping, DNS time, minimum speed and the multithreaded flag are left out of this text.
		return "URL="+url + " size=" + size + " duration=" + duration + " avgSpeed=" + avgSpeed + " maxSpeed=" + maxSpeed + " tech=" + technology + " mobileData=" + mobileDataState;
	}	
}
