package com.bralatro.mcc.api.http;

import android.content.Context;

import com.bralatro.mcc.api.registration.RegistrationManager;

/**
 * One run of the HTTP intent service: a registration check alone, or the sending of the event
 * queue (at once when asked for, on its schedule when it is the scheduled refresh).
 */
final class HttpCheckRunner
{
	private HttpCheckRunner() { }

	static void run(Context context, boolean registrationCheckOnly, boolean scheduled) throws Exception
	{
		if (registrationCheckOnly)
		{
			RegistrationManager.getInstance(context).performRegistrationCheck(context);
		}
		else
		{
			MccServiceHttpThread.performHttpSending(context, !scheduled, scheduled);
		}
	}
}
