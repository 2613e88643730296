/*
 * Holds whether a wait step should refresh location, which defaults to true.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

public class WaitTest extends BaseTest
{
	private boolean refreshLocation = true;
	
	public WaitTest() { }
	
	public void setRefreshLocation(String refreshLocation)
	{
		// Null keeps true. After trimming and lowercasing, 1, true, yes or on give true, and any
		// other text, e.g. "no", gives false.
		this.refreshLocation = true;
		if (refreshLocation != null)
		{
			refreshLocation = refreshLocation.toLowerCase().trim();
			if (refreshLocation.equals("1"))
			{
				this.refreshLocation = true;
			}
			else if (refreshLocation.equals("true"))
			{
				this.refreshLocation = true;
			}
			else if (refreshLocation.equals("yes"))
			{
				this.refreshLocation = true;
			}
			else if (refreshLocation.equals("on"))
			{
				this.refreshLocation = true;
			}
			else
			{
				this.refreshLocation = false;
			}
		}
	}
	
}
