package com.bralatro.mcc.api.remotesettings;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralatro.mcc.api.ApiSettings;
import com.bralatro.mcc.api.tools.DebugLog;

/**
 * IntentService that runs the remote-settings check. Its run guard and scheduling mirror the HTTP
 * check service but use the settings timestamp key and settings interval.
 */
public class MccServiceRemoteSettingsHttpIntentService extends IntentService {

    public static final String IS_SCHEDULED_SETTINGS_CHECK_EXTRA = "is_scheduled_settings_check_extra";
    public static boolean isRunning = false;

    public MccServiceRemoteSettingsHttpIntentService() {
        super("MccServiceRemoteSettingsHttpIntentService");
    }

    public MccServiceRemoteSettingsHttpIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // An early return still falls through to the reset below, clearing the flag even while
            // another run is in progress.
            if (isRunning) {
                return;
            }
            // If the intent is null, this throws before the flag is set. The exception is logged
            // and the flag is cleared.
            boolean isScheduledSettingsCheck = intent.getBooleanExtra(IS_SCHEDULED_SETTINGS_CHECK_EXTRA, false);
            isRunning = true;
            DebugLog.log(getClass().getName(), "Starting settings check intent service (scheduled="+isScheduledSettingsCheck+") ...");

            ApiSettings.prepare(this);

            SettingsCheckRunner.run(this, isScheduledSettingsCheck);
        } catch (Exception e) {
            DebugLog.log(MccServiceRemoteSettingsHttpIntentService.class.getName(), e);
        }
        isRunning = false;
    }

    /**
     * Returns the absolute time of the next settings check. If reading settings fails, it returns
     * the raw 24-hour duration instead.
     */
    public static long getNextScheduledCheckTime(Context context) {
        long timeUntilNextAutoCheck = 1000L * 60L * 60L * 24L;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            long lastSettingsCheckTimestamp = sharedPreferences.getLong("last_settings_check_timestamp", 0);
            long settingsCheckInterval = ApiSettings.getSettingsCheckIntervalMillis(context);
            // intervals under ten minutes fall back to one hour
            if (settingsCheckInterval < 600000L) {
                settingsCheckInterval = 3600000L;
            }

            long timeSinceLastSettingsCheck = System.currentTimeMillis() - lastSettingsCheckTimestamp;

            // An elapsed time exactly equal to the interval matches neither branch and falls back
            // to the default.
            if (lastSettingsCheckTimestamp == 0 || timeSinceLastSettingsCheck > settingsCheckInterval) {
                // A new http check is due
                timeUntilNextAutoCheck = Math.min(3600000L, settingsCheckInterval);
                return System.currentTimeMillis() + timeUntilNextAutoCheck;
            } else if (timeSinceLastSettingsCheck < settingsCheckInterval) {
                // http not due yet so pick up where we left off
                timeUntilNextAutoCheck = Math.max(60000L, (settingsCheckInterval - timeSinceLastSettingsCheck));
                return System.currentTimeMillis() + timeUntilNextAutoCheck;
            }
        } catch (Exception e) {}

        // return the default
        return timeUntilNextAutoCheck;
    }

    /**
     * True only when there is no recorded check or the interval has been exceeded. Errors yield
     * false.
     */
    public static boolean isNextScheduledCheckDue(Context context) {
        boolean isDue = false;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            long lastSettingsCheckTimestamp = sharedPreferences.getLong("last_settings_check_timestamp", 0);
            long settingsCheckInterval = ApiSettings.getSettingsCheckIntervalMillis(context);
            if (settingsCheckInterval < 600000L) {
                settingsCheckInterval = 3600000L;
            }

            long timeSinceLastSettingsCheck = System.currentTimeMillis() - lastSettingsCheckTimestamp;
            if (lastSettingsCheckTimestamp == 0 || timeSinceLastSettingsCheck > settingsCheckInterval) {
                isDue = true;
            }
        } catch (Exception e) {}
        return isDue;
    }

    public static boolean isRunning() {
        return isRunning;
    }

}
