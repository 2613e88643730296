package com.bralatro.mcc.api.remotesettings;

import android.content.Context;

/** One run of the remote-settings intent service: checks the settings server. */
final class SettingsCheckRunner
{
	private SettingsCheckRunner() { }

	static void run(Context context, boolean scheduled)
	{
		MccServiceRemoteSettingsHttpThread.performSettingsCheck(context, scheduled);
	}
}
