package com.bralatro.mcc.api.remotesettings;

import java.io.Serializable;

/**
 * Class to hold the details for a 
 * single setting.
 */
public class Setting implements Serializable
{
	private static final long serialVersionUID = 1101094358920414160L;
	private String mKey = null;
	private String mValue = null;
	
	/**
	 * Setting constructor.
	 * 
	 * @param key		Setting key.
	 * @param value		Setting value.
	 */
	public Setting(String key, String value)
	{
		mKey = key;
		mValue = value;
	}
	
	/**
	 * Return boolean representation of the setting value.
	 */
	public boolean getBooleanValue()
	{
		// A null value throws inside the try, so it yields false. Matching is case-insensitive for
		// true, yes, 1 and on.
		boolean result = false;
		try
		{
			result = mValue.equalsIgnoreCase("true") || mValue.equalsIgnoreCase("yes") || mValue.equalsIgnoreCase("1") || mValue.equalsIgnoreCase("on");
		}
		catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * Return integer representation of the setting value.
	 */
	public int getIntValue()
	{
		// Integer.MAX_VALUE is returned when the value is missing or not a number, so callers can
		// tell it apart from a real value.
		int result = Integer.MAX_VALUE;
		
		try
		{
			result = Integer.parseInt(mValue);
		}
		catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * Return the setting key. 
	 */
	public String getKey()
	{
		return mKey;
	}
	
	/**
	 * Return long representation of the setting value.
	 */
	public long getLongValue()
	{
		// Long.MAX_VALUE is returned when the value is missing or not a number.
		long result = Long.MAX_VALUE;
		
		try
		{
			result = Long.parseLong(mValue);
		}
		catch (Exception e) {}
		
		return result;
	}
	
	/**
	 * Return the setting value. 
	 */
	public String getValue()
	{
		return mValue;
	}

    /**
     * Set the setting value.
     */
    public void setValue(String value)
    {
        mValue = value;
    }

	@Override
	public String toString()
	{
		return mKey + "=" + mValue;
	}
}
