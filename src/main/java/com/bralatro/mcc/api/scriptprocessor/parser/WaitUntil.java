package com.bralatro.mcc.api.scriptprocessor.parser;

import com.bralatro.mcc.api.tools.BralatroTools;

import java.util.Calendar;

public class WaitUntil extends BaseTest
{

	private String timeOfDay = null;
	private String dayOfWeek = null;
	private String date = null;

	public WaitUntil() { };
	
	/**
	 * Returns the Calendar day constant for an English day name in any case, or -1 for null or an
	 * unknown name.
	 */
	private int dayNameToNumber(final String dayName)
	{
		int day = -1;
		
		if (dayName != null)
		{
			if (dayName.equalsIgnoreCase("sunday"))
			{
				day = Calendar.SUNDAY;
			}
			else if (dayName.equalsIgnoreCase("monday"))
			{
				day = Calendar.MONDAY;
			}
			else if (dayName.equalsIgnoreCase("tuesday"))
			{
				day = Calendar.TUESDAY;
			}
			else if (dayName.equalsIgnoreCase("wednesday"))
			{
				day = Calendar.WEDNESDAY;
			}
			else if (dayName.equalsIgnoreCase("thursday"))
			{
				day = Calendar.THURSDAY;
			}
			else if (dayName.equalsIgnoreCase("friday"))
			{
				day = Calendar.FRIDAY;
			}
			else if (dayName.equalsIgnoreCase("saturday"))
			{
				day = Calendar.SATURDAY;
			}
		}
		
		return day;
		
	}

	/**
	 * Returns milliseconds from now to the target time, or -1 when no usable time is set or a
	 * given date is already past.
	 */
	public long getWaitUntilDuration()
	{
		final Calendar now = Calendar.getInstance();
		final long time = now.getTimeInMillis();

		long waitUntilDuration = -1;
		// The setters store "Invalid" for null or empty input, so that marker counts here as not
		// set.
		if (timeOfDay != null && !timeOfDay.equalsIgnoreCase("Invalid")) // Did the user enter at least a time?
		{
			String[] timePieces = timeOfDay.split(":");
			// Fewer than three colon-separated parts leaves the result at -1; a part that is not a
			// number makes parseInt throw.
			if (timePieces != null && timePieces.length >= 3)
			{
				// The user entered at least an hour, minute and second
				int hour = Integer.parseInt(timePieces[0]);
				int minute = Integer.parseInt(timePieces[1]);
				int second = Integer.parseInt(timePieces[2]);

				now.set(Calendar.HOUR_OF_DAY, hour);
				now.set(Calendar.MINUTE, minute);
				now.set(Calendar.SECOND, second);

				
				int addToDay = -1;
				if (this.date != null && !this.date.equalsIgnoreCase("Invalid"))
				{
					// The user entered a date
					
					String[] datePieces = this.date.split("-");
					if (datePieces != null && datePieces.length >= 3)
					{
						int year = Integer.parseInt(datePieces[0]);
						// Calendar months count from zero, so "2024-03-05" becomes month 2.
						int month = Integer.parseInt(datePieces[1]) - 1;
						int day = Integer.parseInt(datePieces[2]);

						// Set the complete date time
						now.set(year, month, day);

						// What is the duration from now?
						waitUntilDuration = now.getTimeInMillis() - time;

						if (waitUntilDuration > 0)
						{
							BralatroTools.utcToPrettyTimestamp(now.getTimeInMillis());
							return waitUntilDuration;
						}
						else
						{
							// This date/time is in the past, therefore no waiting is required
							return -1;
						}
					}
					
				}
				else if (this.dayOfWeek != null && !this.dayOfWeek.equalsIgnoreCase("Invalid"))
				{
					// The user entered a day of the week
					addToDay = dayNameToNumber(this.dayOfWeek);
				}
				
				// Only a day name that maps to a Calendar constant (1 to 7) reaches this branch,
				// because unknown names give -1.
				if (addToDay > 0)
				{
					// User selected a day to wait until.			
					int currentDay = now.get(Calendar.DAY_OF_WEEK);
					
					// Calculate the number of days to add
					int daysToAdd = (addToDay + 7 - currentDay) % 7;
					
					now.add(Calendar.DAY_OF_WEEK, daysToAdd);
					
					// Is NOW before the time and date from the future?
					long checkTime = now.getTimeInMillis() - time;
					
					// If the target is today at an earlier time, the offset is 0 and lands in the
					// past, so it is moved a week ahead.
					if (checkTime < 0)
					{
						// We need to add another 7 days
						now.add(Calendar.DAY_OF_WEEK, 7);
					}
					
					waitUntilDuration = now.getTimeInMillis() - time;
				}
				else
				{
					// No day entered.
					waitUntilDuration = now.getTimeInMillis() - time;
					// A time of day already passed today, or exactly now, is moved to the same
					// time tomorrow.
					if (waitUntilDuration <= 0)
					{
						// The time to wait is in the past.. so we should wait until the same time
						// but the next Day
						
						now.add(Calendar.HOUR_OF_DAY, 24);
						waitUntilDuration = now.getTimeInMillis() - time;
					}
				}

				BralatroTools.utcToPrettyTimestamp(now.getTimeInMillis());

			}
		}

		return waitUntilDuration;

	}

	public void setDate(String date)
	{
		try
		{
			// An empty or null date is stored as "Invalid" so that getWaitUntilDuration skips the
			// date branch.
			if (date == null || date.length() == 0)
			{
				this.date = "Invalid";
			}
			else
			{
				this.date = date;
			}	
		}
		catch (Exception e)
		{
			this.date = "Invalid";
		}
	}

	public void setDayOfWeek(String dayOfWeek)
	{
		try
		{
			if (dayOfWeek == null || dayOfWeek.length() == 0)
			{
				this.dayOfWeek = "Invalid";
			}
			else
			{
				this.dayOfWeek = dayOfWeek;
			}
		}
		catch (Exception e)
		{
			this.dayOfWeek = "Invalid";
		}
	}

	/**
	 * Set the time of day to wait for, as a 24 hour time in the format
	 * HH:mm:ss, e.g. 07:15:00 (7:15am).
	 * 
	 * @param timeOfDay time of day to wait for
	 */
	public void setTimeOfDay(String timeOfDay)
	{
		try
		{
			if (timeOfDay == null || timeOfDay.length() == 0)
			{
				this.timeOfDay = "Invalid";
			}
			else
			{
				this.timeOfDay = timeOfDay;
			}
		}
		catch (Exception e)
		{
			this.timeOfDay = "Invalid";
		}
	}

}
