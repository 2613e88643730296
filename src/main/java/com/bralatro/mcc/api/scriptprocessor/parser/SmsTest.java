package com.bralatro.mcc.api.scriptprocessor.parser;

/** Sends one SMS to a number and measures its delivery. */
public class SmsTest extends BaseTest
{
	private String phoneNumber = null;
	private String message = null;

	public SmsTest() { }

	public String getPhoneNumber() { return phoneNumber; }

	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

	public void setNumber(String number) { this.phoneNumber = number; }

	public String getMessage() { return message; }

	public void setMessage(String message) { this.message = message; }
}
