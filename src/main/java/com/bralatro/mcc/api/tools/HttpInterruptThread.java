package com.bralatro.mcc.api.tools;

import java.net.HttpURLConnection;

/**
 * Watchdog that disconnects the connection once timeoutMillis passes, unless cancel() was called
 * first.
 */
public class HttpInterruptThread extends Thread {
	
	private int timeoutMillis;
	
	private HttpURLConnection connection;
	
	private volatile boolean cancelRequested = false;
	
	public HttpInterruptThread(HttpURLConnection connection, int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
		this.connection = connection;
	}
	
	public void cancel() {
		cancelRequested = true;
	}
	
	@Override
	public void run() {
		// The flag is not reset at start, so a cancel() made before the thread starts still takes effect.
		
		try {
			// An interrupted sleep falls through and still disconnects when not cancelled.
			Thread.sleep(timeoutMillis);
		} catch (Exception e) {
			
		}
		
		try {
			if (connection != null) {
				if (!cancelRequested) {
					BralatroTools.log(getClass().getName(), "Stuck HTTPUrlConnection? Killing connection");
					connection.disconnect();				
				}
			}
		} catch (Exception e) {
			
		}
				
	}

	
}
