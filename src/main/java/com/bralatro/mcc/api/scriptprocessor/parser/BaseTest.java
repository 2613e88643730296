package com.bralatro.mcc.api.scriptprocessor.parser;

/**
 * One test of a test script: its place in the script, how long it may run and when it times out.
 * Tests sort by their order.
 */
public abstract class BaseTest implements Comparable<BaseTest>
{
	private int order = 0;
	private long duration = 0;
	private long timeout = 0;

	public int getOrder()
	{
		return order;
	}

	public void setOrder(String order)
	{
		this.order = parseInt(order, 0);
	}

	public long getDuration()
	{
		return duration;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public void setDuration(String duration)
	{
		this.duration = parseLong(duration, 0);
	}

	public long getTimeout()
	{
		return timeout;
	}

	public void setTimeout(long timeout)
	{
		this.timeout = timeout;
	}

	public void setTimeout(String timeout)
	{
		this.timeout = parseLong(timeout, 0);
	}

	/** The number in the text; 0 when there is none. */
	protected static long tryParseLong(String value)
	{
		return parseLong(value, 0);
	}

	/** The number in the text; 0 when there is none. */
	protected static int tryParseInt(String value)
	{
		return parseInt(value, 0);
	}

	static long parseLong(String value, long defaultValue)
	{
		try
		{
			return value == null ? defaultValue : Long.parseLong(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	static int parseInt(String value, int defaultValue)
	{
		return (int) parseLong(value, defaultValue);
	}

	static boolean parseFlag(String value)
	{
		if (value == null) return false;
		String v = value.toLowerCase().trim();
		return v.equals("1") || v.equals("true") || v.equals("yes") || v.equals("on");
	}

	@Override
	public int compareTo(BaseTest other)
	{
		return Integer.compare(order, other.order);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + " [order=" + order + ", duration=" + duration + ", timeout=" + timeout + "]";
	}
}
