package com.bralatro.mcc.api;

import android.content.Context;

/** What the SDK's intent services read before a run: the settings, and their check intervals. */
public final class ApiSettings
{
	private ApiSettings() { }

	/** Reads the service's settings (manifest meta-data, then the stored remote settings). */
	public static void prepare(Context context)
	{
		MccServiceSettings.updateSettings(context);
	}

	/** Milliseconds between two sends of the event queue. */
	public static long getCheckIntervalMillis(Context context)
	{
		return MccServiceSettings.getDataSendingIntervalDefault(context);
	}

	/** Milliseconds between two remote-settings checks. */
	public static long getSettingsCheckIntervalMillis(Context context)
	{
		return MccServiceSettings.getSettingsCheckDefault(context);
	}
}
