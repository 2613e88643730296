package com.bralatro.mcc.api.scriptprocessor.tasks.videodownload;

import com.bralatro.mcc.api.tools.BralatroTools;

/**
 * For analysis of a single video stream, based on an actual download of a known bitrate representing the video at a specified resolution.
 */
public class VirtualVideoDownload {

	// Time the download was initialised
	private long initTime = 0;
	private long startTime = 0;
	private long playStartTime = 0; // Time taken from start to minimum buffer with playback possible (no re-buffering)
	private long finishTime = 0;
	private long totalHttpBytesReceived = 0;
	private long minimumBufferBytes = 0;
	private long playbackThresholdBytes = 0;
	private long playbackStartedAt = 0;
	private long bufferingStartTime = 0;
	private long rebufferingDuration = 0;
	private long bufferedBytes = 0;
	private int rebufferCount = 0;
	private boolean initialBuffering = false;
	private int resolution = 0;
	private long bitrateKbps = 0;
	
	public VirtualVideoDownload(int resolution, long bitrateKbps) {
		this.resolution = resolution;
		this.bitrateKbps = bitrateKbps;
		// Playback starts once two seconds of content at the stated bitrate are buffered. For
		// example, 800 kbps gives 200 bytes here, because the division by 8 yields kilobytes per
		// second while this value is compared against raw byte counts.
		playbackThresholdBytes = (bitrateKbps / 8) * 2;
	}
	
	public void finish(long time) {
		if (bufferingStartTime > 0) {
			rebufferingDuration += time - bufferingStartTime;
			bufferingStartTime = 0;
		}
		
		finishTime = time;
		
		BralatroTools.logWarning(VirtualVideoDownload.class.getName(), "Finished download " + resolution + " p (" + bitrateKbps + " kbps), minimumBufferSize = " + minimumBufferBytes + " bytes (" + getMinimumBufferTime() + " ms), RebufferingDuration=" + rebufferingDuration + " ms, RebufferCount=" + rebufferCount);
	}
	
	/**
	 * Converts the largest deficit in bytes into playback ms at the bitrate. For example, 1000
	 * bytes at 800 kbps gives 10000 ms.
	 */
	public long getMinimumBufferTime() {
		if (bitrateKbps > 0)
			return (minimumBufferBytes * 8000) / bitrateKbps;
		else
			return 0;
	}
	
	public long getPlayStartTime() {
		return playStartTime;
	}
	
	public int getRebufferCount() {
		return rebufferCount;
	}
	public long getRebufferingDuration() {
		return rebufferingDuration;
	}
	public int getResolution() {
		return resolution;
	}
	public long getSetupDuration() {
		if (initTime > 0) {
			if (startTime > initTime) {
				return startTime - initTime;
			}
		}
		return 0;
	}
	
	public boolean hasFinished() {
		if (finishTime > 0)
			return true;
		else
			return false;
	}
	
	public boolean hasStarted() {
		if (startTime > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Only records the setup time. State is reset in start().
	 */
	public void init(long time) {
		initTime = time;
		
		BralatroTools.logWarning(VirtualVideoDownload.class.getName(), "Initialising " + resolution + "p (" + bitrateKbps + " kbps)");
	}
	
	public void start(long time) {
		minimumBufferBytes = 0;
		bufferingStartTime = startTime = time;
		bufferedBytes = 0;
		rebufferingDuration = 0;
		rebufferCount = 0;
		initialBuffering = true;
	
		totalHttpBytesReceived = 0;
		playbackStartedAt = 0;
		
		playStartTime = 0;
		
		BralatroTools.logWarning(VirtualVideoDownload.class.getName(), "Starting " + resolution + "p (" + bitrateKbps + " kbps), setup " + getSetupDuration() + " ms");
	}
	
	public void update(long totalHttpBytesReceivedIncrement, long time) {
		totalHttpBytesReceived += totalHttpBytesReceivedIncrement;
		
		long playbackBytesReceived = 0;
		// Total number of bytes that we should have received since the start of download based on a constant bit rate
		if (startTime > 0) {
			// Bytes a constant-bitrate stream would need by this time: ms * kbps / 8000. For
			// example, 2000 ms at 800 kbps needs 200 bytes.
			playbackBytesReceived = (time - startTime) * bitrateKbps / 8000;
		}
		
		long playingBytesReceived = 0;
		// Total number of bytes that we should have received since the start of playback based on a constant bit rate
		if (playbackStartedAt > 0) {
			// Rebuffering time is subtracted, so paused periods do not consume playback.
			playingBytesReceived = ((time - playbackStartedAt) - rebufferingDuration) * bitrateKbps / 8000;
		}

		// Determine the amount buffered in terms of constant bit rate data
		long buf = (playbackBytesReceived - totalHttpBytesReceived);
		if (buf > minimumBufferBytes) {
			minimumBufferBytes = buf;
		}
		
		if (bufferingStartTime > 0) {
			// Waiting on buffer
			
			bufferedBytes += totalHttpBytesReceivedIncrement;
			
			// bufferedBytes counts only bytes received since the current buffering began, because
			// it is reset when rebuffering starts.
			if (bufferedBytes >= playbackThresholdBytes) {
				// Start playing
				if (initialBuffering) {
					BralatroTools.logWarning(VirtualVideoDownload.class.getName(), "Starting playback " + resolution + "p (" + bitrateKbps + " kbps)");
					initialBuffering = false;
					playbackStartedAt = time;
					playStartTime = time - bufferingStartTime;
				}
				else {
					BralatroTools.logWarning(VirtualVideoDownload.class.getName(), "Resuming playback " + resolution + "p (" + bitrateKbps + " kbps)");
					rebufferingDuration += time - bufferingStartTime;
				}
				bufferingStartTime = 0;
			}
		}
		else {
			// Has started

			if (playingBytesReceived >= totalHttpBytesReceived) {
				// Playback has caught up with the download, cannot play any further until the network has caught up
				BralatroTools.logWarning(VirtualVideoDownload.class.getName(), "Pausing playback " + resolution + "p (" + bitrateKbps + " kbps) while re-buffering");
				bufferingStartTime = time;
				bufferedBytes = 0;
				rebufferCount++;
			}
		}
		
		
		
	}
	
}
