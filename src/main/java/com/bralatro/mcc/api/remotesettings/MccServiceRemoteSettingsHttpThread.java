/*
 * Runs a remote-settings refresh on a background thread and tells the service to reinitialise when
 * a check completes. run() takes the shared static isRunning flag and calls performSettingsCheck.
 * That method checks the live server, and also the dev server when both debug flags are set. Each
 * runSettingsCheck applies a one-day back-off after a stored forbidden-response time and holds a
 * partial wake lock of up to 60 seconds. It needs a suitable network, and a scheduled live check
 * is skipped until the configured interval has passed. It then sends a GET or a POST, has
 * MccServiceRemoteSettings parse the response, stores the check time in default shared preferences
 * and logs the exchange to a file.
 */
package com.bralatro.mcc.api.remotesettings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.bralatro.mcc.api.AppConfig;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.registration.RegistrationDetails;
import com.bralatro.mcc.api.registration.RegistrationManager;
import com.bralatro.mcc.api.tools.HttpResponseException;
import com.bralatro.mcc.api.tools.HttpTools;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import connection.ConnectionInfo;

import location.LocationInfo;

public class MccServiceRemoteSettingsHttpThread extends Thread
{
	/**
	 * Static, so it is shared by every instance and by direct callers of performSettingsCheck.
	 * run() sets it under the class lock, performSettingsCheck sets it again and clears it when
	 * the check ends, and volatile makes each change visible to other threads.
	 */
	public static volatile boolean isRunning = false;
	private Context context;
	private boolean scheduled = false;
	
	/**
	 * scheduled decides whether the interval test and the timestamp update apply, and both apply
	 * only to the live server.
	 */
	public MccServiceRemoteSettingsHttpThread(Context context, boolean scheduled)
	{
		super();
		this.context = context;
		this.scheduled = scheduled;
	}
	
	/**
	 * Sent only after a check reports a completed request, and at most once per
	 * performSettingsCheck even when both servers answer.
	 */
	private static void sendReinitialiseBroadcast(Context context)
	{
		Intent broadcast = new Intent("com.bralatro.mcc.api.REINITIALISE_SERVICE_ACTION");
		broadcast.putExtra("package_name", context.getPackageName());
		context.sendBroadcast(broadcast);
	}
	
	public static void performSettingsCheck(Context context, boolean scheduled)
	{
		isRunning = true;
		// The live check always runs first. Its outcome is ORed with the dev check, so either
		// server answering is enough to trigger the broadcast.
		boolean liveUpdated = runSettingsCheck(context, scheduled, false);
		boolean devUpdated = false;

		if (MccServiceSettings.DEBUG_MODE_ENABLED && MccServiceSettings.USE_MCCCOLLECTDEV)
		{
			devUpdated = runSettingsCheck(context, scheduled, true);
		}

		if (liveUpdated || devUpdated)
		{
			sendReinitialiseBroadcast(context);
		}
		
		isRunning = false;
	}

	public static void resetLastSendingTimestamp(Context context)
	{
        try
        {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // commit() writes synchronously, and any exception is swallowed, leaving the old
            // timestamp. With the key removed, getLong returns 0, so the next scheduled check sees
            // a very large delta and runs.
            sharedPreferences.edit().remove("last_settings_check_timestamp").commit();
        }
        catch (Exception e)
        {
            
        }
	}

	/**
	 * Returns true when a request completed, and false on a skip, an abort or an
	 * exception. The request URL, body and response are logged to a per-server file before the
	 * wake lock is released.
	 */
	private static boolean runSettingsCheck(Context context, boolean scheduled, boolean isDev)
	{
		// A true return needs both of these to be true. settingsUpdated also decides whether the
		// stored check time moves forward.
		boolean result = false;
		boolean settingsUpdated = false;
		// Lets the catch blocks tell whether requestUrl was actually used, and blank it in the log
		// file if it was not.
		boolean requestSent = false;
		String requestUrl = "";
		String request = "";
		String response = "";

        // check the back off period after a Forbidden response
        long forbiddenTimestamp = PreferenceManager.getDefaultSharedPreferences(context).getLong("last_forbidden_request_time", 0);
        // Example: a forbidden response stored at time T blocks checks until T + 86,400,000 ms.
        // The default of 0 puts the limit one day after the epoch, which is already past, so the
        // check goes ahead.
        long nextPossibleRequestTime = forbiddenTimestamp + TimeUnit.DAYS.toMillis(1);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (nextPossibleRequestTime > currentTime)
        {
            BralatroLogger.getInstance().log("MccServiceRemoteSettingsHttpThread", "HTTP 403 Forbidden response was less than 24 hours ago. Not doing settings check (" + String.valueOf(nextPossibleRequestTime) + ")");
            // Returns before any wake lock is taken and before the request log file is written.
            return false;
        }
        else
        {
            BralatroLogger.getInstance().log("MccServiceRemoteSettingsHttpThread", "Performing Settings check");
        }

        // Acquire wake locks
        PowerManager.WakeLock wl = null;
		try
		{
			int permissionCheck = BralatroTools.checkSelfPermission(context, Manifest.permission.WAKE_LOCK);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED)
			{
				try
				{
					PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MccServiceRemoteSettingsHttpThread");
					// The 60,000 ms timeout lets the system drop the lock even if no release is
					// reached. If acquiring fails, wl stays null, and every release below checks
					// for null.
					wl.acquire(60 * 1000);
				}
				catch (Throwable t)
				{
					// failed to acquire wake lock
				}
			}

            // When roaming, only check settings over Wi-Fi
            if (MccServiceSettings.isUserRoaming(context))
            {
                if (!BralatroNetworkTools.isWifiConnected(context))
                {
                    BralatroTools.log("MccServiceRemoteSettingsHttpThread", "User is roaming and not on Wi-Fi, aborting settings HTTP manager");
                    try
                    {
                        // Each early return has to release the lock itself, because the shared
                        // release near the end is skipped.
                        if (wl != null && wl.isHeld()) wl.release();
                    }
                    catch (Throwable t) {}
                    return false;
                }
            }
            else if (!BralatroNetworkTools.hasDataConnection(context))
            {
                BralatroTools.logWarning("MccServiceRemoteSettingsHttpThread", "No data connection, aborting settings HTTP manager");
                try
                {
                    if (wl != null && wl.isHeld()) wl.release();
                }
                catch (Throwable t) {}
                return false;
            }

            boolean doSettingsCheck = true;
            // Last sending timestamp.
            if (scheduled && !isDev)
            {
                try
                {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    long lastSendingTimestamp = sharedPreferences.getLong("last_settings_check_timestamp", 0);
                    long settingsCheckInterval = MccServiceSettings.getSettingsCheckDefault(context);
                    long deltaTime = System.currentTimeMillis() - lastSendingTimestamp;
                    BralatroTools.log("MccServiceRemoteSettingsHttpThread", "Time since last settings refresh: " + BralatroTools.utcToTimestamp(lastSendingTimestamp) + " (" + deltaTime + " ms ago), interval: " + settingsCheckInterval + " ms");
                    // The check runs when at least the interval minus 10 seconds has passed, or
                    // when the clock has gone backwards. Example: with an interval of 3,600,000
                    // ms, a last check 3,595,000 ms ago gives 3,595,000 > 3,590,000, so it runs; a
                    // last check 3,000,000 ms ago is skipped. An exception while reading leaves
                    // the check enabled.
                    if (!(deltaTime > settingsCheckInterval - 10000 || deltaTime < 0))
                    {
                        doSettingsCheck = false;
                    }
                }
                catch (Exception e)
                {
                    BralatroTools.logException("MccServiceRemoteSettingsHttpThread", e);
                }
            }

            // Perform settings check
			if (!doSettingsCheck)
            {
                BralatroTools.logInfo("MccServiceRemoteSettingsHttpThread", "Skipping settings check since check is not scheduled yet");
                // A skip is not an error, but settingsUpdated stays false, so the stored
                // timestamp is not moved forward.
                result = true;
            }
            else if (MccServiceSettings.isCurrentDataConnectionValid(context))
			{
				BralatroTools.log("MccServiceRemoteSettingsHttpThread", "Starting MccServiceRemoteSettingsHttpThread (dev=" + isDev + ") ...");

                // Get registration Details
                RegistrationManager registrationManager = RegistrationManager.getInstance(context);
                RegistrationDetails registrationDetails = registrationManager.getRegistrationDetails();
				
 				MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
				settings.setExternalSettingsKeys(MccServiceSettings.getExternalSettingsKeys());
				String xmlRequest = settings.xmlRequestString();

				BralatroTools.log("MccServiceRemoteSettingsHttpThread", "Settings XML Request: " + xmlRequest);

				// In big-data mode the request is a plain GET of the configured URL, with no query
				// parameters and no XML body. The body field stays empty, so the log file records
				// no request.
				if (MccServiceSettings.isBigData())
				{
					requestUrl = isDev ? MccServiceSettings.getRemoteSettingsDevUrl() : MccServiceSettings.getRemoteSettingsUrl();
					requestSent = true;
					response = HttpTools.getData(context, requestUrl);
					if (settings.parseSettingsXml(context, response))
					{
						BralatroTools.log("MccServiceRemoteSettingsHttpThread", "Settings updated:" + settings.toString());
					}

                    try
                    {
                        BralatroTools.log("MccServiceHttpThread", "Doing time sync with TimeSync");
                        // A failed time-offset update is only logged and does not change the
                        // result.
                        BralatroTools.updateUtcRealtimeOffset(AppConfig.timesync.currentTimeOffset(), context);
                    }
                    catch (Exception e)
                    {
                        BralatroTools.logException("updateUtcRealtimeOffset in MccServiceRemoteSettingsHttpThread", e);
                    }
				}
				else
				{
					String remoteSettingsUrl = null;
					if (isDev)
					{
						remoteSettingsUrl = MccServiceSettings.getRemoteSettingsDevUrl();
					}
					else
					{
						remoteSettingsUrl = MccServiceSettings.getRemoteSettingsUrl();
					}
					// Only msisdn and apptype are URL-encoded. The operator id, the registration
					// id and the coordinates are appended as they are.
					requestUrl = remoteSettingsUrl + "?operatorid=" + MccServiceSettings.getAppOperator();

					if (registrationDetails.isRegistered())
					{
						requestUrl += "&registrationid=" + registrationDetails.getRegistrationId();

						// A "secured" PII setting, matched ignoring case, sends the installation
						// ID in the msisdn parameter. Otherwise msisdn is added only when a number
						// is present.
						if (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("secured"))
						{
							// must use installation ID
							requestUrl += "&msisdn=" + URLEncoder.encode(registrationDetails.getInstallationId(), "UTF-8");
						}
						else
						{
							if (registrationDetails.getMsisdn() != null)
							{
								requestUrl += "&msisdn=" + URLEncoder.encode(registrationDetails.getMsisdn(), "UTF-8");
							}
						}
					}
					else
					{
						requestUrl += "&registrationid=0";
					}

                    requestUrl += "&apptype=" + URLEncoder.encode(MccServiceSettings.getAppType(), "UTF-8");

					try
					{
						// Location is optional: any exception here is logged and the request goes
						// ahead without lat and lon.
						LocationInfo locationInfo = ConnectionInfo.provider.getInstance(context).getLocationTracker().getLastLocation();

						if(locationInfo != null && locationInfo.getLatitude() != null && locationInfo.getLongitude() != null) {
							double latitude = locationInfo.getLatitude().doubleValue();
							double longitude = locationInfo.getLongitude().doubleValue();

							requestUrl += "&lat=" + latitude;
							requestUrl += "&lon=" + longitude;
						}
					}
					catch (Exception e) {
						BralatroLogger.e("MccServiceRemoteSettingsHttpThread", "Exception e " + e);
					}

	                BralatroLogger.d("MccServiceRemoteSettingsHttpThread", "performSettingsCheck: url " + requestUrl);

					request = xmlRequest;
					requestSent = true;
					// The XML body is encoded with the platform default charset by getBytes().
					response = HttpTools.postData(context, requestUrl, request.getBytes(), "multipart/form-data", true);
					BralatroTools.logLonger("MccServiceRemoteSettingsHttpThread", "Settings XML=" + response);
					
					// Whether parsing changed anything only affects the log line. The check counts
					// as done either way.
					if (settings.parseSettingsXml(context, response))
					{
                        BralatroTools.logLonger("MccServiceRemoteSettingsHttpThread", "Settings updated:" + settings.toString());
					}
				}
				// Reached after any response that did not throw, so this is the only path on which
				// runSettingsCheck returns true.
				settingsUpdated = true;
				result = true;
			}
			else
			{
				// result is true but settingsUpdated stays false, so the method returns false and
				// the stored time is unchanged.
				BralatroTools.logInfo("MccServiceRemoteSettingsHttpThread", "No valid data connection, aborting settings HTTP manager");
				result = true;
			}
		}
		catch (HttpResponseException e)
		{
			response = e.toString();
			BralatroTools.logException("MccServiceRemoteSettingsHttpThread", e);
			if (!requestSent)
			{
				requestUrl = "";
			}
			result = false;
			// After an HTTP error response the stored time still moves forward, so the next
			// scheduled check waits a full interval.
			settingsUpdated = true;
		}
		catch (IOException e)
		{
			response = e.toString();
			BralatroTools.logException("MccServiceRemoteSettingsHttpThread", e);
			if (!requestSent)
			{
				requestUrl = "";
			}
			// settingsUpdated stays false here, so a scheduled check tries again on its next run
			// without waiting out the interval.
			result = false;
		}
		catch (Exception e)
		{
			response = e.toString();
			BralatroTools.logException("MccServiceRemoteSettingsHttpThread", e);
			if (!requestSent)
			{
				requestUrl = "";
			}
			result = false;
			// Any other exception advances the stored time in the same way as an HTTP error
			// response.
			settingsUpdated = true;
		}

		// Update last sending timestamp.
		if (scheduled && settingsUpdated && !isDev)
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			Editor editor = sharedPreferences.edit();
			editor.putLong("last_settings_check_timestamp", System.currentTimeMillis());
			// apply() writes asynchronously, so the new time may reach disk after this method
			// returns.
			editor.apply();
		}

        String filename = "settings_request.txt";
        if (isDev)
        {
            filename = "settings_dev_request.txt";
        }
        // Written on every path that reaches this point, failures included, with the dev server
        // logged to its own file.
        MccServiceSettings.logRequest(context, filename, requestUrl, request, response);

        // Release wake locks
        try
        {
        	if (wl != null && wl.isHeld()) wl.release();
        }
        catch (Throwable t) {}
		
		return result && settingsUpdated;
	}
	
	@Override
	public void run()
	{
		try
		{
			// Checks and sets the shared static flag in one step, so only one of two threads
			// starting at the same moment can pass this test.
			synchronized (MccServiceRemoteSettingsHttpThread.class)
			{
				// This return skips the reset at the end of run(), so the flag held by the running
				// check stays set.
				if (isRunning) return;
				isRunning = true;
			}
			
			isRunning = true;
			performSettingsCheck(context, scheduled);
		}
		catch (Exception e)
		{
			BralatroTools.logException("MccServiceRemoteSettingsHttpThread", e);
		}
		
		// Reached after a normal finish or a caught exception, so the flag is cleared even if
		// performSettingsCheck threw before its own reset.
		isRunning = false;
	}
}
