package com.bralatro.mcc.api.scriptprocessor.tasks;

import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.Serializable;

/**
 * One measured slice of a transfer; the speed is worked out once when the chunk is built.
 */
public final class TimedDataChunk implements Serializable
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -8799223177300914785L;

	// Attributes for chunk of data
	private long mTimestamp;
	private long mDuration;
	private long mBytes;
	private long mSpeed = 0;
	
	private long mTotalBytes = 0;

	private String mServicePointJsonString = null;
	
	/**
	 * @param timestamp					timestamp of the data chunk
	 * @param duration					duration of the data chunk in ms
	 * @param bytes						size of the data chunk in bytes
	 * @param servicePointJsonString	service point as a JSON string
	 */
	public TimedDataChunk(long timestamp, long duration, long bytes, String servicePointJsonString)
	{
		this.mTimestamp = timestamp;
		this.mDuration  = duration;
		this.mBytes     = bytes;
		
		// A zero or negative duration gives speed 0 rather than a division by zero.
		if (duration > 0)
		{
			// Bytes per second; for example, 5000 bytes in 250 ms gives 20000 bytes/sec.
			this.mSpeed = (long)((bytes * 1000.0) / duration);
		}
		else
		{
			this.mSpeed = 0;
		}
		
		this.mServicePointJsonString = servicePointJsonString;
	}
	
	public final static String csvHeaderString()
	{
		// The column order must match toCsvString.
		String output = "Timestamp,Total Size,Size,Duration,Speed,Kbps";
		return output;
	}
	
	/**
	 * Returns the size of the data chunk in bytes
	 * 
	 * @return size of data chunk in bytes
	 */
	public final long getBytes()
	{
		return mBytes;
	}
	
	/**
	 * Returns the duration of the data chunk in ms
	 * 
	 * @return duration of data chunk in ms
	 */
	public final long getDuration()
	{
		return mDuration;
	}
	
	public final String getServicePointJsonString()
	{
		return mServicePointJsonString;
	}
	
	/**
	 * Returns the speed in bytes/sec
	 * 
	 * @return speed in bytes/sec
	 */
	public final long getSpeed()
	{
		return mSpeed;
	}
	
	public void setTotalBytes(long total)
	{
		mTotalBytes = total;
	}
	
	public final String toCsvString()
	{
		String output = "";
		output += mTimestamp;
		output += "," + mTotalBytes;
		output += "," + mBytes;
		output += "," + mDuration;
		output += "," + mSpeed;
		// This is floating-point division before rounding, so fractions are kept: 20000 bytes/sec
		// gives 160000 / 1000 = 160 kbps.
		output += "," + BralatroTools.round((mSpeed*8)/1000.0, 2);
		return output;
	}
	
	@Override
	public final String toString()
	{
		String output = "";
		output += mBytes + " bytes";
		output += " in " + mDuration + " ms";
		output += " - " + BralatroTools.round((mSpeed*8)/1000.0, 2) + " kbps";
		return output;
	}
}
