/*
 * Holds the outcome of one ping test: the target URL, the average ping time, the jitter, the DNS
 * lookup time and a trimmed copy of the individual ping times. The setters fill it in, and the
 * getters and toString read it back.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.ping;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

import java.util.ArrayList;

public class PingTestResult extends TestResult {

	private ArrayList pingTimes;
	private long pingTime = 0;
	private long jitter = 0;
	private String url;
	/**
	 * -1 means no DNS lookup time was recorded.
	 */
	private long dnsTime = -1;

	public PingTestResult()
	{
	}

	public long getDnsTime() {
		return dnsTime;
	}

	public long getJitter() {
		return jitter;
	}

	public long getPingTime() {
		return pingTime;
	}

	public String getUrl() {
		return url;
	}

	public void setDnsTime(long dnsTime) {
		this.dnsTime = dnsTime;
	}

	public void setJitter(long jitter) {
		this.jitter = jitter;
	}

	public void setPingTime(long pingTime) {
		this.pingTime = pingTime;
	}

	/**
	 * Copies the given times, then scans the copy countToRemove times and removes the largest
	 * value on each pass. The count uses integer division, so fewer than 20 samples remove nothing
	 * and 40 samples remove 2. The caller's list is left unchanged.
	 */
	public void setPingTimes(ArrayList<Long> pingTimes) {
		this.pingTimes = new ArrayList();
		this.pingTimes.addAll(pingTimes);
		int pingCount = this.pingTimes.size();
		// drop the slowest 5% of the ping times
		int countToRemove = pingCount*5/100;
		long busiest = 0;
		for (int i=0; i<countToRemove; i++) {
			busiest = Integer.MIN_VALUE;
			int busiestPos = -1;
			for (int j=0; j<this.pingTimes.size(); j++) {
				Long temp = (Long) this.pingTimes.get(j);
				if (temp > busiest) {
					busiest = temp;
					busiestPos = j;
				}
			}
			this.pingTimes.remove(busiestPos);
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String toString(){
		return "URL="+getUrl()+ " pingTime="+getPingTime()+" pingJitter="+getJitter();
	}

}
