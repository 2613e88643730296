/*
 * Holds the outcome of one SMTP send test. It records the server, addresses, size and security
 * flag that were used, plus the ping and total times. Error codes come from the TestResult base.
 * EmailThread and EmailTestTask fill it through the setters before passing it to the task
 * listener.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.emailtest;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

public class EmailTestResult extends TestResult {
	/**
	 * Requested body size in bytes. The sender writes it in 1024-byte random blocks, so the data
	 * actually sent is rounded up to a multiple of 1024.
	 */
	private int emailSize;
	private String hostName; 
	private String emailAddressTo;
	private String emailAddressFrom;
	private boolean secure;
	/**
	 * Milliseconds from stream setup to the first server line. It is -1 when the thread fails or
	 * times out before reading that line.
	 */
	private long pingTime;
	/**
	 * Milliseconds from the same start point until a server line containing "Ok" or end of stream.
	 * It stays 0 on timeout and on a failure before that point.
	 */
	private long totalTime;
	private int port;
	
	public EmailTestResult() {
		super();
		this.pingTime = 0;
		this.totalTime = 0;
	}
	
	public String getEmailAddressFrom() {
		return emailAddressFrom;
	}
	public String getEmailAddressTo() {
		return emailAddressTo;
	}
	public int getEmailSize() {
		return emailSize;
	}
	public String getHostName() {
		return hostName;
	}
	
	public long getPingTime() {
		return pingTime;
	}
	
	public int getPort() {
		return port;
	}
	
	public long getTotalTime() {
		return totalTime;
	}
	public boolean isSecure() {
		return secure;
	}
	public void setEmailAddressFrom(String emailAddressFrom) {
		this.emailAddressFrom = emailAddressFrom;
	}
	public void setEmailAddressTo(String emailAddressTo) {
		this.emailAddressTo = emailAddressTo;
	}
	public void setEmailSize(int emailSize) {
		this.emailSize = emailSize;
	}
	public void setHostName(String  hostName) {
		this.hostName = hostName;
	}
	
	public void setIsSecure(boolean secure) {
		this.secure = secure;
	}
	
	public void setPingTime(long pingTime) {
		this.pingTime = pingTime;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
	
	@Override
	public String toString()
	{
		// Builds a one-line log summary; totalTime is not part of it.
		String s = "";
		s+="HOST = " + hostName + " (" + port +")";
		s+="EmailFrom = " +emailAddressFrom + " EmailTo = " + emailAddressTo;
		s+=" size = " + emailSize;
		s+=" secure = " + secure;
		
		s+=" ping = " + pingTime;
		
		
		return s;
	}
	
}
