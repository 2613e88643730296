/*
 * Holds the measured figures of one video download test and turns them into a JSON object whose
 * snake_case keys mirror the fields. The constructor only copies its arguments, and toJson reads
 * them back without changing anything.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import org.json.JSONObject;

public class VirtualVideoDownloadTestResult {
	
	private int resolution;
	private long playTime;
	private long bufferTime;
	private long bufferSize;
	private int rebufferCount;
	private long rebufferTime;

	public VirtualVideoDownloadTestResult(int resolution, String videoUrl,
										  long playTime, long bufferTime,
										  long bufferSize, int rebufferCount, long rebufferTime) {
		super();
		this.resolution = resolution;
		this.playTime = playTime;
		this.bufferTime = bufferTime;
		this.bufferSize = bufferSize;
		this.rebufferCount = rebufferCount;
		this.rebufferTime = rebufferTime;

	}

	public JSONObject toJson(){
		JSONObject result = new JSONObject();

		// Any exception thrown by put is caught here, so the returned object keeps only the keys
		// written before the failure and is never null.
		try {
			result.put("resolution", resolution);

			result.put("play_time", playTime);
			
			result.put("buffer_time", bufferTime);

			result.put("buffer_size", bufferSize);

			result.put("rebuffer_count", rebufferCount);
			
			result.put("rebuffer_time", rebufferTime);

		} catch (Exception e) {
		}
		
		return result;
	}
}
