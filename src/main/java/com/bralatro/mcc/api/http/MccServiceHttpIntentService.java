package com.bralatro.mcc.api.http;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralatro.mcc.api.ApiSettings;
import com.bralatro.mcc.api.tools.DebugLog;

/**
 * IntentService that runs one HTTP check per intent on its worker thread; a static flag drops
 * intents that arrive while a check is still in progress.
 */
public class MccServiceHttpIntentService extends IntentService {

    public MccServiceHttpIntentService() {
        super("MccServiceHttpIntentService");
    }

    public MccServiceHttpIntentService(String name) {
        super(name);
    }

    public static final String PERFORM_REGISTRATION_CHECK_ONLY_EXTRA = "perform_registration_check_only";
    public static final String IS_SCHEDULED_HTTP_REFRESH_EXTRA = "is_scheduled_http_refresh_extra";
    /**
     * Static and unsynchronized, so it is shared by every instance in the process and only guards
     * overlapping work on a best-effort basis.
     */
    public static boolean isRunning = false;

    /**
     * Returns an absolute wall-clock time for the next check, except on failure, where it returns
     * the bare 24-hour duration rather than now plus 24 hours.
     */
    public static long getNextScheduledCheckTime(Context context) {
        long timeUntilNextAutoCheck = 1000L * 60L * 60L * 24L;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            long lastHttpCheckTimestamp = sharedPreferences.getLong("last_http_refresh_timestamp", 0);
            long checkInterval = ApiSettings.getCheckIntervalMillis(context);
            // intervals under ten minutes fall back to one hour
            if (checkInterval < 600000L) {
                checkInterval = 3600000L;
            }

            // A clock set backwards makes this negative, which lands in the not-due branch and
            // waits at least the full interval.
            long timeSinceLastHttpCheck = System.currentTimeMillis() - lastHttpCheckTimestamp;
            // A zero timestamp means no check has ever been recorded. Example: with a 2-hour
            // interval and 3 hours elapsed, the check is overdue and the next one is scheduled in
            // min(1h, 2h) = 1 hour.
            if (lastHttpCheckTimestamp == 0 || timeSinceLastHttpCheck > checkInterval) {
                // A new http check is due
                timeUntilNextAutoCheck = Math.min(3600000L, checkInterval);
                return System.currentTimeMillis() + timeUntilNextAutoCheck;
            } else if (timeSinceLastHttpCheck < checkInterval) {
                // http not due yet so pick up where we left off
                timeUntilNextAutoCheck = Math.max(60000L, (checkInterval - timeSinceLastHttpCheck));
                return System.currentTimeMillis() + timeUntilNextAutoCheck;
            }
        } catch (Exception e) {}

        // return the default
        return timeUntilNextAutoCheck;
    }

    /**
     * Uses the same timestamp key and interval floor as getNextScheduledCheckTime, so both agree
     * on when a check is due. Any failure reports the check as not due.
     */
    public static boolean isNextScheduledCheckDue(Context context) {
        boolean isDue = false;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            long lastTranslationTimestamp = sharedPreferences.getLong("last_http_refresh_timestamp", 0);
            long translationInterval = ApiSettings.getCheckIntervalMillis(context);
            if (translationInterval < 600000L) {
                translationInterval = 3600000L;
            }

            long timeSinceLastTranslatorCheck = System.currentTimeMillis() - lastTranslationTimestamp;
            if (lastTranslationTimestamp == 0 || timeSinceLastTranslatorCheck > translationInterval) {
                isDue = true;
            }
        } catch (Exception e) {}
        return isDue;
    }

    public static boolean isRunning() {
        return isRunning;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Returns before setting the flag, but the finally-less reset after the catch still
            // clears isRunning, so a dropped intent also clears the flag held by a running check.
            if (isRunning) {
                return;
            }
            isRunning = true;

            boolean performRegistrationCheckOnly = intent.getBooleanExtra(PERFORM_REGISTRATION_CHECK_ONLY_EXTRA, false);
            boolean isScheduledHttpRefresh = intent.getBooleanExtra(IS_SCHEDULED_HTTP_REFRESH_EXTRA, false);

            DebugLog.log(getClass().getName(), "Starting HTTP check intent service (regcheck=" + performRegistrationCheckOnly + ", scheduled="+isScheduledHttpRefresh+") ...");

            // Settings must be prepared before the runner reads them.
            ApiSettings.prepare(this);

            HttpCheckRunner.run(this, performRegistrationCheckOnly, isScheduledHttpRefresh);
        } catch (Exception e) {
            DebugLog.log(MccServiceHttpIntentService.class.getName(), e);
        }
        // Reached after both success and a caught exception, so one failed run does not block
        // later ones.
        isRunning = false;
    }

}
