package com.bralatro.mcc.api.scriptprocessor.parser;

/** Places one call to a number for the test's duration. */
public class CallTest extends BaseTest
{
	private String number = null;

	public CallTest() { }

	public String getNumber() { return number; }

	public void setNumber(String number) { this.number = number; }

	@Override
	public String toString()
	{
		return super.toString() + " [number=" + number + "]";
	}
}
