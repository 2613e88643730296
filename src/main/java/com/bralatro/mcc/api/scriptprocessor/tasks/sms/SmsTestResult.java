/*
 * Carries the outcome of one SMS test: the target number, the message text, the send and delivery
 * delays, and a failure code set by SmsTestTask.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.sms;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

public class SmsTestResult extends TestResult {

	private String number;
	private String message;

	/**
	 * Milliseconds from sending to the sent report and to the delivery report; 0 when that report
	 * never arrived.
	 */
	private long sendTime;
	private long smscDeliveryTime;
	
	/**
	 * Index into SmsTestTask's failureNames, where 0 means no failure.
	 */
	private int failure;
	
	public SmsTestResult() {
	}

	public int getFailure() {
		return failure;
	}

	public String getMessage() {
		return message;
	}

	public String getNumber() {
		return number;
	}

	public long getSendTime() {
		return sendTime;
	}

	public long getSmscDeliveryTime() {
		return smscDeliveryTime;
	}

	public void setFailure(int failure) {
		this.failure = failure;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setSmscDeliveryTime(long smscDeliveryTime) {
		this.smscDeliveryTime = smscDeliveryTime;
	}
}
