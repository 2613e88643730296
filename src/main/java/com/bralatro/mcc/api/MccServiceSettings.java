/*
 * Holds the library's configuration in static fields and resolves each value from up to four
 * layers: compiled defaults, meta-data on the MccService component read by updateSettings, values
 * in the default shared preferences read by refreshSharedSettings, and remote settings that many
 * getters check first through MccServiceRemoteSettings. updateSettings has to run before the
 * operator, SIM and URL methods give useful answers, because until then OPERATOR_MCC is 0,
 * OPERATOR_MNC is {0} and BASE_URL is empty. A private preferences file stores identity values:
 * the MSISDN, an IMSI override, the installation id and the last registration time. The class
 * decides from SIM and network codes whether the device is roaming or using a competitor SIM, and
 * checks whether the current connection meets the send rules. It also builds the collector URLs
 * from BASE_URL, the scheme flag and the collection type. Every caller reads and writes the same
 * static fields.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.annotation.Keep;

import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettings;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroMobileCountryNetworkCode;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

import telephony.MetricellTelephonyManager;

/**
 * Static class which contains all the customizable settings
 *
 */
@Keep
public class MccServiceSettings {

    /**
     * Keys that refreshSharedSettings reads from the default shared preferences; each override
     * value is stored there as a string and parsed, and override_location_null is stored as a
     * boolean.
     */
    public static final String PREFERENCE_KEY_USE_BRALATRO_SERVER = "use_bralatro_server";
    public static final String PREFERENCE_KEY_USE_MCCCOLLECTDEV = "use_mcccollectdev";
    public static final String PREFERENCE_KEY_OVERRIDE_LAT = "override_lat";
    public static final String PREFERENCE_KEY_OVERRIDE_LON = "override_lon";
    public static final String PREFERENCE_KEY_OVERRIDE_INVALIDATE_LOCATIONS = "override_location_null";
    public static final String PREFERENCE_KEY_OVERRIDE_ACCUARCY = "override_accuracy";
    public static final String PREFERENCE_KEY_OVERRIDE_AGE = "override_age";
    public static final String PREFERENCE_KEY_OVERRIDE_SIMMCC = "override_simmcc";
    public static final String PREFERENCE_KEY_OVERRIDE_SIMMNC = "override_simmnc";
    public static final String PREFERENCE_KEY_OVERRIDE_MCC = "override_mcc";
    public static final String PREFERENCE_KEY_OVERRIDE_MNC = "override_mnc";
    public static final String PREFERENCE_KEY_OVERRIDE_CID = "override_cid";
    public static final String PREFERENCE_KEY_OVERRIDE_LAC = "override_lac";
    public static final String PREFERENCE_KEY_OVERRIDE_TECHNOLOGY = "override_technology";
    public static final String PREFERENCE_KEY_OVERRIDE_SERVICE_STATE = "override_service_state";
    public static final String PREFERENCE_KEY_OVERRIDE_SIGNAL_STRENGTH = "override_signal_strength";

    /**
     * If true, messages are also output to the file
     */
    @Deprecated
    public static boolean LOG_TO_FILE = true;
    /**
     * Read from meta-data, but updateSettings forces it back to false whenever OPERATOR_MCC ends
     * up 0, so it only takes effect once an operator country code is configured.
     */
    private static boolean DISABLE_WITH_COMPETITOR_SIM = false;

    /**
     * Fallback for getCollectAutoAlerts, used only while the remote AutoAlertsEnabled setting is
     * absent.
     */
    private static boolean COLLECT_AUTO_ALERTS = false;
    private static boolean USE_GPS_FOR_AUTO_ALERTS = false;

    private static boolean COLLECT_CALL_EVENTS = false;
    private static boolean COLLECT_WIFI_EVENTS = false;
    /**
     * When false, isUserRoaming compares the network MCC with OPERATOR_MCC instead of the SIM's
     * own MCC.
     */
    private static boolean USE_SIM_FOR_ROAMING_DETECTION = true;

    /**
     * Maximum age of the location the service can accept.
     */
    public static long ALERT_LOCATION_AGE_THRESHOLD = 5 * 60 * 1000;
    /**
     * Accuracy threshold for alert locations.
     */
    public static long ALERT_LOCATION_ACCURACY_THRESHOLD = 500;
    /**
     * The amount of time the service will wait for a new location.
     */
    public static long ALERT_LOCATION_REFRESH_TIMEOUT = 60 * 1000;
    // Minimum time before a dropped call should be sent
    public static long ALERT_DROPPED_CALL_THRESHOLD = 3000;
    // Minimum time before a call setup problem should be sent
    public static long ALERT_PROBLEM_CALL_THRESHOLD = 15000;
    // Minimum time before a service change should be sent
    public static long ALERT_SERVICE_CHANGE_THRESHOLD = 5000;
    // Minimum time to wait after end of alert before sending data for alert
    public static long ALERT_END_DELAY = 5000;
    // Minimum duration of the alert for it to be reported
    public static long ALERT_DURATION_THRESHOLD = 10000;

    /**
     * 0 until updateSettings reads app_operator; if it is still 0 at the end of the meta-data
     * pass, useDefaultSettings replaces it, and values above 100000 make getAppType default to
     * "api" rather than "mcc".
     */
    private static int APP_OPERATOR = 0;
    /**
     * The name of the operator.
     */
    private static String OPERATOR_NAME = "";
    /**
     * The alphanumeric code of the operator.
     */
    private static String OPERATOR_CODE = "";
    /**
     * The base URL of the data collection service
     */
    private static String BASE_URL = "";
    /**
     * The base URL of the Operators Header Enrichment service
     */
    private static String HE_BASE_URL = "";
    /**
     * The mobile country code of the operator
     */
    private static int OPERATOR_MCC = 0;
    /**
     * An array of mobile network code(s) the operator uses
     */
    private static int[] OPERATOR_MNC = {0};
    /**
     * Switches the base URL so that http is used if this is set to true
     */
    private static boolean USE_HTTP_ONLY = false;
    /**
     * If true then registration must capture phone number
     */
    private static boolean REGISTRATION_REQUIRES_HE_MSISDN = false;
    /**
     * If true then registration can be toggled to anonymous data submission
     */
    private static boolean ENABLE_ANONYMOUS_REGISTRATION_OPTION = false;
    /**
     * If true then incognito mode is enabled
     */
    private static boolean ENABLE_INCOGNITO_MODE = false;
    /**
     * If true then perform a silent registration
     */
    private static boolean PERFORM_SILENT_REGISTRATION = true;
    /**
     * Allows the service to run on competitor sims
     */
    public static boolean ALLOW_COMPETITOR_SIM = true;
    /**
     * If true then the MSISDN is required to perform a silent registration
     */
    private static boolean SILENT_REGISTRATION_REQUIRES_MSISDN = false;
    /**
     * If true, MCC will use only data SIM if dual SIM is detected
     */
    public static boolean DATA_SIM_COLLECTION_ONLY = false;
    /**
     * Set when the debugger package is installed; enables the override values
     */
    @Keep
    public static boolean DEBUG_MODE_ENABLED = false;
    /**
     * If true the service is allowed to send data over 2G.
     */
    private static boolean SEND_DATA_OVER_2G = true;
    /**
     * If true the service is allowed to send data over WIFI ONLY.
     */
    private static boolean SEND_DATA_OVER_WIFI_ONLY = false;
    /**
     * If true only cells belonging to the selected operator are collected
     */
    private static boolean COLLECT_ONLY_OPERATOR_CELLS = true;
    /**
     * If true the service is allowed to send data over mobile data while roaming.
     */
    private static boolean SEND_DATA_OVER_MOBILE_DATA_WHILE_ROAMING = false;
    /**
     * If true the heartbeat scheduler is enabled
     */
    private static boolean ENABLE_HEARTBEAT_SCHEDULER = false;
    /**
     * A list of CSV values divided by the ',' with the operator numbers used while roaming
     */
    private static String ROAMING_SMS_OPERATOR_NUMBERS = "";
    /**
     * If true then the call service is tracked
     */
    private static boolean ENABLE_CALL_SERVICE_TRACKING = true;
    /**
     * If true then the service of dropped calls is tracked
     */
    private static boolean ENABLE_DROPPED_CALL_SERVICE_TRACKING = true;
    /**
     * The WIFI name of the operator
     */
    private static String OPERATOR_WIFI_NAME = "";
    /**
     * If true then call setup failures are classified
     */
    private static boolean CLASSIFY_CALL_SETUP_FAILURE = false;

    /**
     * If true then cell changes are collected
     */
    private static boolean COLLECT_CELL_CHANGES = false;

    /**
     * The PII data mode, e.g. excluded, msisdn_only or secured
     */
    public static String PII_DATA = "";

    /**
     * The url used for PII registration
     */
    public static String PII_REGISTRATION_URL = "";

    /**
     * Path segments appended after the collect base in the URL builders; the SQL or big-data
     * variant is chosen by isBigData.
     */
    private static final String JSON_DATA_COLLECTION_URL = "jsoncollectionhandler.ashx";
    private static final String REGISTRATION_URL = "registrationhandler.ashx";
    private static final String REMOTE_SETTINGS_URL_SQL = "mccsettings.ashx";
    private static final String REMOTE_SETTINGS_URL_BIGDATA = "profile";
    private static final String AVRO_DATA_COLLECTION_URL = "event";
    private static final String HEADER_ENRICHMENT_CHECK_URL = "HeaderCheck/Get.ashx";

    /**
     * Default of one hour in milliseconds; a manifest value replaces it only if it is at least ten
     * minutes, and the remote DataSendingInterval replaces it in getDataSendingIntervalDefault
     * regardless of size.
     */
    private static long SEND_DATA_INTERVAL = 60 * 60 * 1000;

    /**
     * One hour in milliseconds, with the same ten-minute manifest floor and remote precedence as
     * SEND_DATA_INTERVAL, read through getSettingsCheckDefault.
     */
    private static long CHECK_SETTINGS_INTERVAL = 60 * 60 * 1000;

    // How long a video sequence should be
    public static long VIDEOSTREAM_SEQUENCE_DURATION = 20 * 1000;

    /**
     * Minimum speed-test sample length in milliseconds, overridden by the remote
     * Speedtest/DownloadSampleDuration.
     */
    private static long DOWNLOAD_MINIMUM_SAMPLE_DURATION = 250;

    private static long UPLOAD_MINIMUM_SAMPLE_DURATION = 250;

    /**
     * Zero or less from the remote settings makes getCollectCellNeighbours and
     * getCollectWifiHotspots return false.
     */
    public static int MAX_CELL_NEIGHBOURS = 10;
    public static int MAX_WIFI_HOTSPOTS = 10;

    /**
     * First path segment of the collector URLs: the big-data value when COLLECTION_TYPE is
     * "bigdata", the SQL value otherwise.
     */
    private static String MCC_COLLECT_BASE_BIGDATA = "mcccollection";
    private static String MCC_COLLECT_BASE_SQL = "mcccollect";

	/**
	 * Fallback for getOperatorSupportsVolte; updateSettings reads no meta-data key for it, so only
	 * the remote Operator/SupportsVolte setting changes the answer.
	 */
	private static boolean OPERATOR_SUPPORTS_VOLTE = false;

    /**
     * These keys are provided by the application and allow the library to pull in additional configuration
     * from the host apps remote settings values
     */
    private static String EXTERNAL_SETTINGS_KEYS = "";

    /**
     * Compared case-sensitively in isBigData; updateSettings only accepts "bigdata" or "sql" from
     * meta-data, but then lets the remote CollectionType value replace it as is.
     */
    public static String COLLECTION_TYPE = "bigdata";

    /**
     * Null unless the app_type meta-data key is present; a non-empty value takes precedence in
     * getAppType over the operator-based default.
     */
    private static String CUSTOM_APP_TYPE = null;

    /**
     * Time in milliseconds between each heartbeat submission
     */
    public static long HEARTBEAT_INTERVAL = 60 * 60 * 1000;

    /**
     * Minimum accuracy required to consider a location safe to use
     */
    public static long HEARTBEAT_LOCATION_ACCURACY_THRESHOLD = -1;

    /**
     * Age threshold of a location to be considered for use in heartbeat submissions
     */
    public static long HEARTBEAT_LOCATION_AGE_THRESHOLD = -1;

    /**
     * Defaults for call MOS testing; the durations and delays are milliseconds, and each one has a
     * remote key that takes precedence in its getter.
     */
    public static boolean CALL_MOS_TESTING_ENABLED = false;
    public static String CALL_MOS_TESTING_URL = "https://www.google.com";
    public static long CALL_MOS_TESTING_START_DELAY = 20000; // 20sec
    public static long CALL_MOS_TESTING_SAMPLE_MAX_TIME = 30000; // 30sec
    public static long CALL_MOS_TESTING_SAMPLE_MAX_PINGS = 20;
    public static long CALL_MOS_TESTING_SAMPLE_INTERVAL = 60000; // 1min
    public static long CALL_MOS_TESTING_MAX_DURATION = 600000; // 10min
    public static long CALL_MOS_TESTING_INTER_PING_DELAY = 1000; // 1s
    	
    /**
     * If true the alternate speedtest calculation is used
     */
    public static boolean USE_ALTERNATE_SPEEDTEST_CALCULATION = true;


    /**
     * Set from the disable_background_monitoring meta-data key in updateSettings.
     */
    public static boolean BACKGROUND_MONITORING_DISABLED = false;

    @Deprecated
    public static boolean USE_BACKGROUND_SERVICE = true;

    /**
     * Name of the private preferences file that holds the MSISDN, IMSI, installation id and
     * registration timestamp; the default shared preferences hold the user and debug overrides.
     */
    public static final String SHARED_PREFERENCES_NAME = "com.bralatro.mcc.sdk.SHARED_PREFERNCES";
    public static final String SHARED_PREFERENCES_NAME_SETTINGS = "com.bralatro.mcc.sdk.SHARED_PREFERNCESsettings";

    /**
     * Read from the default shared preferences only when their keys exist, so they keep their
     * previous value otherwise; they change the URLs only while DEBUG_MODE_ENABLED is set.
     */
    public static boolean USE_MCCCOLLECTDEV = false;
    public static boolean USE_BRALATRO_SERVER = false;

    /**
     * Debug overrides loaded by refreshSharedSettings and, for some, by the debug part of
     * updateSettings; within this class they are read only while DEBUG_MODE_ENABLED is true, and 0
     * or null means no override.
     */
    public static double OVERRIDE_LAT = 0;
    public static double OVERRIDE_LON = 0;

    public static boolean OVERRIDE_INVALIDATE_LOCATIONS = false;

    public static double OVERRIDE_ACCURACY = 0;
    public static long OVERRIDE_AGE = 0;

    public static int OVERRIDE_SIMMCC = 0;
    public static int OVERRIDE_SIMMNC = 0;

    public static int OVERRIDE_MCC = 0;
    public static int OVERRIDE_MNC = 0;

    public static int OVERRIDE_TECHNOLOGY = 0;
    public static String OVERRIDE_SERVICE_STATE = null;

    public static int OVERRIDE_SIGNAL_STRENGTH = 0;

    public static int OVERRIDE_CID = 0;
    public static int OVERRIDE_LAC = 0;

    /**
     * Trimmed when read from debug_msisdn meta-data; refreshSharedSettings does not touch it, so
     * it persists once set.
     */
    public static String OVERRIDE_MSISDN = null;

    /**
     * Compares the network MCC with the SIM MCC and reports roaming only when the network MCC is
     * known, meaning greater than 0, and differs; for example, network 456 with SIM 123 gives
     * true, while network 0 gives false whatever the SIM is.
     */
    public static boolean isUserRoaming(Context context) {
        try {
            // Index 0 of this array is taken as the network MCC; any exception from these lookups
            // is swallowed and the method returns false.
            int[] networkMccMnc = BralatroTools.getNetworkMccMncInt(context);

            BralatroMobileCountryNetworkCode simMccMnc = BralatroTools.getSimMccMncInt(context);
            if (!MccServiceSettings.USE_SIM_FOR_ROAMING_DETECTION) {
                // Keeps the SIM MNC but substitutes the configured operator country, so roaming
                // then means "network outside the operator's country" rather than "network outside
                // the SIM's country".
                simMccMnc = simMccMnc.copy(MccServiceSettings.OPERATOR_MCC, simMccMnc.getMnc());
            }

            int nMcc = networkMccMnc[0];
            int simMcc = simMccMnc.getMcc();

            // Each override applies on its own and only when positive, so a debug tool can fake
            // either side of the comparison.
            if (MccServiceSettings.DEBUG_MODE_ENABLED) {
                if (MccServiceSettings.OVERRIDE_MCC > 0)
                    nMcc = MccServiceSettings.OVERRIDE_MCC;
                if (MccServiceSettings.OVERRIDE_SIMMCC > 0)
                    simMcc = MccServiceSettings.OVERRIDE_SIMMCC;
            }

            if(nMcc > 0) {
                return (nMcc != simMcc);
            }

        } catch (Exception e) { }

        return false;
    }

    /**
     * Returns true if the sim provided by the parameters is a valid network sim that to be used
     * with the operator in the app.
     */
    public static boolean isOperatorSim(int mcc, int mnc) {
        // Exact integer match on the country code, then a linear scan of the configured network
        // codes; with OPERATOR_MNC {1, 2}, 123/2 matches while 123/3 and 456/1 do not.
        if (mcc == MccServiceSettings.OPERATOR_MCC) {
            for (int i = 0; i < MccServiceSettings.OPERATOR_MNC.length; i++) {
                if (mnc == MccServiceSettings.OPERATOR_MNC[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * String form of the same check, built per configured MNC and compared by exact string
     * equality, so the caller must format MCC and MNC the same way.
     */
    public static boolean isOperatorSim(String strMccMnc) {
	
		// A null code is never an operator SIM; an empty string simply matches no entry.
		if(strMccMnc == null)
			return false;
		
        for (int i = 0; i < MccServiceSettings.OPERATOR_MNC.length; i++) {

            String strMnc = String.valueOf(MccServiceSettings.OPERATOR_MNC[i]);
            // Pads single-digit codes to two digits: with OPERATOR_MCC 123, MNC 5 gives "12305"
            // and MNC 15 gives "12315", so a caller passing "123005" for MNC 5 gets false.
            if (strMnc.length() <= 1) {
                strMnc = "0" + strMnc;
            }
            String strMccMncTemp = String.valueOf(MccServiceSettings.OPERATOR_MCC) + strMnc;

            // Logs every comparison, so one call writes up to one line per configured MNC.
            BralatroLogger.getInstance().log("isOperatorSim", "Comparing " + strMccMnc + " with " + strMccMncTemp);
            if (strMccMnc.equals(strMccMncTemp)) {
                return true;
            }
        }
        return false;
    }

    public static boolean getAllowCompetitorSim() {
        return MccServiceSettings.ALLOW_COMPETITOR_SIM;
    }

    /**
     * Returns if competitor sim is being used.
     *
     * @param context
     * @param strictMode - if false then a sim with a different MCC than the operator is also considered competitor sim
     */
    public static boolean isUsingCompetitorSim(Context context, boolean strictMode) {
        try {
            BralatroMobileCountryNetworkCode simMccMnc = BralatroTools.getSimMccMncInt(context);
            int simMcc = simMccMnc.getMcc();
            int simMnc = simMccMnc.getMnc();
            if (MccServiceSettings.DEBUG_MODE_ENABLED && MccServiceSettings.OVERRIDE_SIMMCC > 0 && MccServiceSettings.OVERRIDE_SIMMNC > 0) {
                simMcc = MccServiceSettings.OVERRIDE_SIMMCC;
                simMnc = MccServiceSettings.OVERRIDE_SIMMNC;
            }
            // Same country: the SIM is a competitor unless its MNC is in the operator list; for
            // example, operator 123 with {1} makes SIM 123/1 give false and 123/7 give true.
            if (simMcc == MccServiceSettings.OPERATOR_MCC) {
                for (int i = 0; i < MccServiceSettings.OPERATOR_MNC.length; i++) {
                    if (simMnc == MccServiceSettings.OPERATOR_MNC[i])
                        return false;
                }
                return true;
            }

            // Different country: strict mode does not treat it as a competitor, while non-strict
            // mode does, so SIM 456/1 gives false in strict mode and true otherwise.
            return !strictMode;
        } catch (Exception e) {
            // Failures report "not a competitor", which means isUsingOperatorSim returns true when
            // the SIM codes cannot be read.
            return false;
        }
    }

    public static boolean isUsingCompetitorSim(Context context) {
        return isUsingCompetitorSim(context, true);
    }

    /**
     * Inverts the non-strict check, so only a SIM whose MCC equals OPERATOR_MCC and whose MNC is
     * in the list counts as an operator SIM.
     */
    public static boolean isUsingOperatorSim(Context context) {
        return !isUsingCompetitorSim(context, false);
    }

    /**
     * If set to true then the library will disable itself if a competitor sim is detected.
     */
    public static boolean getDisableWithCompetitorSim() {
        return MccServiceSettings.DISABLE_WITH_COMPETITOR_SIM;
    }

    /**
     * If set to true then only the data SIM is used for collection.
     */
    public static boolean getDataSimCollectionOnly() {
        return MccServiceSettings.DATA_SIM_COLLECTION_ONLY;
    }

    /**
     * If set to true then auto alerts are collected.
     */
    public static boolean getCollectAutoAlerts(Context context) {
        // A remote value takes precedence whenever the setting exists; the static field set from
        // meta-data is used only while there is none.
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("AutoAlertsEnabled") != null) {
            return settings.getSettingBooleanValue("AutoAlertsEnabled");
        } else {
            return MccServiceSettings.COLLECT_AUTO_ALERTS;
        }
    }

    /**
     * If set to true then gps is used for auto alerts.
     */
    public static boolean getUseGpsForAutoAlerts(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("GpsForAutoAlertsEnabled") != null) {
            return settings.getSettingBooleanValue("GpsForAutoAlertsEnabled");
        } else {
            return MccServiceSettings.USE_GPS_FOR_AUTO_ALERTS;
        }
    }

    public static boolean getCollectCallEvents(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("CallEventsEnabled") != null) {
            return settings.getSettingBooleanValue("CallEventsEnabled");
        } else {
            return MccServiceSettings.COLLECT_CALL_EVENTS;
        }
    }

    public static boolean getCollectWifiEvents(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        // Remote keys with a slash are passed as a single name; this one is WifiEvent/Enabled,
        // with COLLECT_WIFI_EVENTS as the fallback.
        if (settings.getSetting("WifiEvent/Enabled") != null) {
            return settings.getSettingBooleanValue("WifiEvent/Enabled");
        } else {
            return MccServiceSettings.COLLECT_WIFI_EVENTS;
        }
    }

    /**
     * returns the minimum duration an auto alert must last for in order for it to be sent to the server. Static value used first time.
     */
    public static long getAutoAlertMinimumDuration(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("AutoAlert/MinimumDuration") != null) {
            return settings.getSettingLongValue("AutoAlert/MinimumDuration");
        } else {
            return MccServiceSettings.ALERT_DURATION_THRESHOLD;
        }
    }

    /**
     * Returns the timestamp of the last registration.
     */
    public static long getLastRegistrationTimestamp(Context context) {
        long lastTimestamp = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    MccServiceSettings.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            lastTimestamp = prefs.getLong("registration_timestamp", 0);
        } catch (Exception e) {
        }

        return lastTimestamp;
    }

    /**
     * Writes asynchronously with apply; an immediate read in the same process still sees the new
     * value through the shared in-memory preferences object.
     */
    public static void setLastRegistrationTimestamp(Context context, long lastTimestamp) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    MccServiceSettings.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putLong("registration_timestamp", lastTimestamp);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * If true then registration requires the user to enter their phone number.
     */
    public static boolean getRegistrationRequiresHeMsisdn() {
        return MccServiceSettings.REGISTRATION_REQUIRES_HE_MSISDN;
    }

    public static boolean isAnonymousRegistrationEnabled() {
        return ENABLE_ANONYMOUS_REGISTRATION_OPTION;
    }

    /**
     * Enables or disables incognito mode.
     * @param context
     * @param incognitoMode
     */
    public static void setIncognitoMode(Context context, boolean incognitoMode) {
        MccServiceSettings.ENABLE_INCOGNITO_MODE = incognitoMode;
    }

    /**
     * Returns true if incognito mode is enabled
     */
    public static boolean getIncognitoModeEnabled() {
        return MccServiceSettings.ENABLE_INCOGNITO_MODE;
    }

    /**
     * Held only in memory, like incognito mode; updateSettings reads perform_silent_registration
     * again and replaces it.
     */
    public static final void setPerformSilentRegistration(Context context, boolean silent) {
        MccServiceSettings.PERFORM_SILENT_REGISTRATION = silent;
    }

    /**
     * If the MSISDN is required to perform a silent registration
     */
    public static boolean getSilentRegistrationRequiresMsisdn() {
        return MccServiceSettings.SILENT_REGISTRATION_REQUIRES_MSISDN;
    }

    public static void setSilentRegistrationRequiresMsisdn(Context context, boolean enabled) {
        MccServiceSettings.SILENT_REGISTRATION_REQUIRES_MSISDN = enabled;
    }

    /**
     * Lookup order: debug override, then the private "msisdn" entry, then the legacy
     * override_phonenum key in the default preferences. The empty string and "0" both count as
     * absent at each step, and the method returns "" when nothing is found or an error occurs.
     */
    @Keep
    public static final String getMsisdn(Context context) {
        try {
            if (DEBUG_MODE_ENABLED && OVERRIDE_MSISDN != null) {
                return OVERRIDE_MSISDN;
            }

            String strMsisdn = "";

            SharedPreferences prefs = context.getSharedPreferences(
                    MccServiceSettings.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

            if (prefs != null) {
                if (prefs.contains("msisdn")) {
                    strMsisdn = prefs.getString("msisdn", "0");
                    // A stored "0" or empty value is normalised to "" so the legacy fallback below
                    // is tried.
                    if (strMsisdn.length() <= 0 || strMsisdn.equals("0")) {
                        strMsisdn = "";
                    }
                }
            }

            if (strMsisdn.length() == 0 || strMsisdn.equals("0")) {
                // try to get from older shared preferences
                SharedPreferences prefsLegacy = PreferenceManager.getDefaultSharedPreferences(context);
                if (prefsLegacy != null && prefsLegacy.contains("override_phonenum")) {
                    String strLegacyMsisdn = prefsLegacy.getString("override_phonenum", "");
                    if (strLegacyMsisdn != null && strLegacyMsisdn.length() > 0 && !strLegacyMsisdn.equals("0")) {
                        // Migrates a usable legacy number into the private file, so later calls
                        // find it at the first preferences step.
                        setMsisdn(context, strLegacyMsisdn);
                        strMsisdn = strLegacyMsisdn;
                    }
                }
            }

            return strMsisdn;
        } catch (Exception e) {
            BralatroTools.logException("MccServiceSettings", e);
        }

        return "";
    }

    /**
     * Null, empty or "0" removes the key rather than storing it, which matches how getMsisdn
     * treats those values as missing.
     */
    public static void setMsisdn(Context context, String msisdn) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    MccServiceSettings.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            if (msisdn == null || msisdn.length() == 0 || msisdn.equals("0")) {
                editor.remove("msisdn");
            } else {
                editor.putString("msisdn", msisdn);
            }
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * A non-empty, non-"0" value stored under "imsi" in the private file replaces the telephony
     * subscriber id; the subscriber id is read only when READ_PHONE_STATE is granted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static final String getImsi(Context context) {
        try {
            MetricellTelephonyManager tp = BralatroNetworkTools.getTelephonyManager(context);
            String strIMSI = null;
            if (BralatroTools.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                strIMSI = tp.getSubscriberId();
            }
            SharedPreferences prefs = context.getSharedPreferences(MccServiceSettings.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (prefs != null) {
                if (prefs.contains("imsi")) {
                    String temp = prefs.getString("imsi", "0");
                    if (temp.length() > 0 && !temp.equals("0")) {
                        strIMSI = temp;
                    }
                }
            }
            // Any value containing "x" gives null. Without the permission and without a stored
            // value, strIMSI is still null here, the contains call throws, and the catch also
            // returns null.
            if (strIMSI.contains("x")) {
                return null;
            }
            return strIMSI;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the id stored in the private file if present. Otherwise it moves a legacy id longer
     * than one character from the default preferences, or generates a new one. Any failure falls
     * back to fallbackInstallationId, which stores a different format.
     */
    public static final String getUniqueInstallationId(Context context) {
        try {
            // we store this in settings to make sure it won't be affected by updates
            String strResult = "";
            SharedPreferences settings = context.getSharedPreferences(MccServiceSettings.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

            // A stored id is returned as is, without the length check applied to the legacy value.
            if (settings != null && settings.contains("unique_installation_id")) {
                return settings.getString("unique_installation_id", "0");
            }

            // try to retrieve from old shared preferences
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null && prefs.contains("unique_installation_id")) {
                strResult = prefs.getString("unique_installation_id", "0");
                if (strResult != null && strResult.length() > 1) {
                    // store to the new prefs
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("unique_installation_id", strResult);
                    editor.apply();
                    return strResult;
                }
            }

            UUID uuid = UUID.randomUUID();
            strResult = uuid.toString();
            strResult = strResult.replace("-", "");

            // Appends the current millisecond time modulo one hour in hex, from 0 up to 36ee7f,
            // which is one to six hex digits after the 32 UUID digits.
            strResult += Long.toHexString(System.currentTimeMillis() % (60 * 60 * 1000L));

            // Hex.decodeHex needs an even digit count, so an odd total gets a leading "0"; for
            // example, 32 plus 5 digits gives 37, padded to 38, which decodes to 19 bytes.
            char[] key = (strResult.length() % 2 == 1 ? "0" + strResult : strResult).toCharArray();

            // Base64 of those bytes, for example 19 bytes giving 28 characters ending in "==".
            // DEFAULT flags add a trailing newline, which trim removes before the id is stored.
            strResult = new String(Base64.encodeToString(Hex.decodeHex(key), Base64.DEFAULT)).trim();

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("unique_installation_id", strResult);
            editor.apply();

            return strResult;
        } catch (Exception e) {
            BralatroTools.logException("MccServiceSettings getUniqueInstallationId()", e);
            return fallbackInstallationId(context);
        }
    }

    /**
     * Stores the plain 32-character hex UUID, not the Base64 form, and returns null only if even
     * this write fails.
     */
    private static String fallbackInstallationId(Context context) {
        try {
            UUID uuid = UUID.randomUUID();
            String strResult = uuid.toString();
            strResult = strResult.replace("-", "");

            SharedPreferences settings = context.getSharedPreferences(MccServiceSettings.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("unique_installation_id", strResult);
            editor.apply();

            return strResult;
        } catch (Exception fe) {
            BralatroTools.logException("MccServiceSettings fallbackInstallationId()", fe);
        }
        return null;
    }

    /**
     * Returns true if a silent registration should be performed
     */
    public static boolean getPerformSilentRegistration() {
        return MccServiceSettings.PERFORM_SILENT_REGISTRATION;
    }

    /**
     * Returns the value of the PII setting or empty string if not set
     */
    public static String getPiiDataSetting() {
        // PII_DATA is taken straight from meta-data and can be null, so this getter is the
        // null-free way to read it.
        if (PII_DATA == null) {
            return "";
        }

        return PII_DATA;
    }

    /**
     * Returns the PII registration url
     */
    public static String getPiiRegistrationUrl() {
        return PII_REGISTRATION_URL;
    }

    /**
     * A flag to tell if the PII setting hides some level of PII data.
     */
    public static boolean isPiiDataHidden() {
        // Case-insensitive, so "Excluded" also counts as hidden. Empty or any other mode gives
        // false, and useDefaultSettings sets "excluded", which gives true.
        return (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("excluded")
                || MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("msisdn_only")
                || MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("secured")
        );
    }

    /**
     * Returns true if the network connectivity conforms to current settings
     */
    public static boolean isCurrentDataConnectionValid(Context context) {
        try {
            //re read it from shared preferences
            MccServiceSettings.refreshSharedSettings(context);

            if (BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiCheck = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileCheck = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                //first check if there is any connection available at all
                if ((wifiCheck == null || !wifiCheck.isConnected()) &&
                        (mobileCheck == null || !mobileCheck.isConnected())) {
                    BralatroTools.log("isCurrentDataConnectionValid", "No WIFI or mobile data connections available");
                    return false;
                }

                //there is some sort of connectivity if we get to this point
                if (MccServiceSettings.SEND_DATA_OVER_WIFI_ONLY && (wifiCheck == null || !wifiCheck.isConnected())) {
                    //connectivity is not on Wi-Fi and the config only allows sending of data over Wi-Fi so do not proceed
                    BralatroTools.log("isCurrentDataConnectionValid", "No WIFI connection available, aborting");
                    return false;
                }

                // The network type is checked only when there is no Wi-Fi, so a connected Wi-Fi
                // always passes. For example, with preference "1" set and mobile type 2, the
                // method returns false.
                if (!MccServiceSettings.SEND_DATA_OVER_2G && (wifiCheck == null || !wifiCheck.isConnected())) {
                    //config not to send data over 2G, but there is a risk there is only 2G, so check if it is 3G
                    int nNetworkType = BralatroNetworkTools.getNetworkType(context, BralatroNetworkTools.getTelephonyManager(context));

                    // Types 0, 1 and 2 are the ones rejected and logged as 2G only; any other type
                    // is accepted and logged as 3G.
                    if (nNetworkType == 2 || nNetworkType == 1 || nNetworkType == 0) {
                        BralatroTools.log("isCurrentDataConnectionValid", "Only 2G connection available (" + DataCollectorStrings.getNetworkTypeString(nNetworkType) + "), aborting");
                        return false;
                    }
                    BralatroTools.log("isCurrentDataConnectionValid", "3G connection available (" + DataCollectorStrings.getNetworkTypeString(nNetworkType) + ")");
                }
            }
        } catch (Exception e) {
            BralatroTools.logException("isCurrentDataConnectionValid", e);
        }

        return true;
    }

    /**
     * Set to true to only use WiFi when sending data in the background
     */
    public static boolean getSendDataOnWifiOnly(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("SendDataOverWifiOnly") != null) {
            return settings.getSettingBooleanValue("SendDataOverWifiOnly");
        } else {
            return MccServiceSettings.SEND_DATA_OVER_WIFI_ONLY;
        }
    }

    public static boolean getCollectOnlyOperatorCellsEnabled() {
        return MccServiceSettings.COLLECT_ONLY_OPERATOR_CELLS;
    }

	public static boolean getOperatorSupportsVolte(Context context) {
		MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
		if (settings.getSetting("Operator/SupportsVolte") != null) {
			return settings.getSettingBooleanValue("Operator/SupportsVolte");
		} else {
			return MccServiceSettings.OPERATOR_SUPPORTS_VOLTE;
		}
	}

    /**
     * The remote CollectionType is returned unchanged, without the lowercase and bigdata or sql
     * checks that updateSettings applies to the meta-data value.
     */
    public static String getCollectionType(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("CollectionType") != null) {
            return settings.getStringSetting("CollectionType");
        } else {
            return MccServiceSettings.COLLECTION_TYPE;
        }
    }

    public static boolean getSendDataOverMobileDataWhileRoaming() {
        return MccServiceSettings.SEND_DATA_OVER_MOBILE_DATA_WHILE_ROAMING;
    }

    /**
     * Reads meta-data from the MccService component. The first try covers operator, URL and
     * feature settings; the second covers the debug package overrides and logging;
     * refreshSharedSettings then runs last. An exception in the first block is logged and leaves
     * every field assigned before it in place.
     */
    @Keep
    public static void updateSettings(Context context) {
        try {
            ComponentName cn = new ComponentName(context, "com.bralatro.mcc.api.MccService");
            ServiceInfo ai = context.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            if (bundle != null) {

                if (bundle.containsKey("collection_type")) {
                    String strValue = bundle.getString("collection_type").toLowerCase();
                    // Only the two recognised values are accepted after lowercasing, for example
                    // "SQL" becomes "sql"; anything else keeps the previous COLLECTION_TYPE.
                    if (strValue.equals("bigdata") || strValue.equals("sql")) {
                        MccServiceSettings.COLLECTION_TYPE = strValue;
                    }
                }

                // Lets a remote CollectionType value replace the meta-data value just read, since
                // getCollectionType prefers the remote setting.
                MccServiceSettings.COLLECTION_TYPE = MccServiceSettings.getCollectionType(context);

                MccServiceSettings.APP_OPERATOR = readBundleInt(bundle, "app_operator", 0);
                // getString returns null for a missing key and for a non-string value such as a
                // number written directly in meta-data.
                MccServiceSettings.CUSTOM_APP_TYPE = bundle.getString("app_type");
                MccServiceSettings.OPERATOR_NAME = bundle.getString("operator_name");
                if (MccServiceSettings.OPERATOR_NAME == null)
                    MccServiceSettings.OPERATOR_NAME = "";

                MccServiceSettings.OPERATOR_CODE = bundle.getString("operator_code");
                if (MccServiceSettings.OPERATOR_CODE == null)
                    MccServiceSettings.OPERATOR_CODE = "";

                MccServiceSettings.OPERATOR_MCC = readBundleInt(bundle, "operator_mcc", 0);

                MccServiceSettings.ENABLE_INCOGNITO_MODE = readBundleBoolean(bundle, "enable_incognito_mode", false);
                MccServiceSettings.ENABLE_ANONYMOUS_REGISTRATION_OPTION = readBundleBoolean(bundle, "enable_anonymous_registration_option", false);

                BralatroTools.logInfo("MccServiceSettings", "Setting up for " + MccServiceSettings.OPERATOR_NAME + "(" + MccServiceSettings.APP_OPERATOR + ")");

                try {
                    String strVal = "";
                    // operator_mnc takes precedence over operator_mncs. Whichever is read goes
                    // through readBundleString, so integer meta-data such as 01 arrives as "1".
                    if (bundle.containsKey("operator_mnc")) {
                        strVal = readBundleString(bundle, "operator_mnc", null);
                    } else if (bundle.containsKey("operator_mncs")) {
                        strVal = readBundleString(bundle, "operator_mncs", null);
                    }

                    // Splits on commas with surrounding spaces, so "01, 2" gives {1, 2}.
                    String[] mncs = strVal.split("\\s*,\\s*");
                    // The array is replaced before parsing. With neither key, "" splits to one
                    // empty entry that fails to parse, leaving {0}; with "1,x" the result is {1,
                    // 0}, and the swallowed exception stops the loop.
                    MccServiceSettings.OPERATOR_MNC = new int[mncs.length];
                    for (int i = 0; i < mncs.length; i++) {
                        MccServiceSettings.OPERATOR_MNC[i] = Integer.parseInt(mncs[i]);
                    }
                } catch (Exception e) {
                }
                // the collector's host[:port]: where the app.base.url setting points the app's backend elsewhere (as ApiClient
                // does), that address's, else the meta-data's
                String appBaseUrl = System.getProperty("app.base.url");
                // getEncodedAuthority keeps only host and optional port, which fits the URL
                // builders: they add the scheme before BASE_URL and "/" plus path segments after
                // it.
                MccServiceSettings.BASE_URL = appBaseUrl != null ? android.net.Uri.parse(appBaseUrl).getEncodedAuthority() : bundle.getString("base_url");
                MccServiceSettings.HE_BASE_URL = bundle.getString("he_base_url");

                // An empty or missing header-enrichment host falls back to BASE_URL.
                if (MccServiceSettings.HE_BASE_URL == null || MccServiceSettings.HE_BASE_URL.equals("")) {
                    MccServiceSettings.HE_BASE_URL = MccServiceSettings.BASE_URL;
                }

                MccServiceSettings.USE_HTTP_ONLY = readBundleBoolean(bundle, "use_http_only", false);

                MccServiceSettings.REGISTRATION_REQUIRES_HE_MSISDN = readBundleBoolean(bundle, "registration_requires_he_msisdn", false);

                MccServiceSettings.DISABLE_WITH_COMPETITOR_SIM = readBundleBoolean(bundle, "disable_with_competitor_sim", false);
                MccServiceSettings.DATA_SIM_COLLECTION_ONLY = readBundleBoolean(bundle, "data_sim_collection_only", false);
                // Unlike most flags here this one defaults to true when the key is absent or
                // unparseable, as do perform_silent_registration, send_data_over_2g,
                // collect_only_operator_cells and the tracking flags.
                MccServiceSettings.ALLOW_COMPETITOR_SIM = readBundleBoolean(bundle, "allow_competitor_sim", true);
                MccServiceSettings.PERFORM_SILENT_REGISTRATION = readBundleBoolean(bundle, "perform_silent_registration", true);

                MccServiceSettings.SILENT_REGISTRATION_REQUIRES_MSISDN = readBundleBoolean(bundle, "silent_registration_requires_msisdn", false);

                MccServiceSettings.SEND_DATA_OVER_2G = readBundleBoolean(bundle, "send_data_over_2g", true);

                MccServiceSettings.SEND_DATA_OVER_WIFI_ONLY = readBundleBoolean(bundle, "send_data_over_wifi_only", false);

                MccServiceSettings.COLLECT_ONLY_OPERATOR_CELLS = readBundleBoolean(bundle, "collect_only_operator_cells", true);

                MccServiceSettings.SEND_DATA_OVER_MOBILE_DATA_WHILE_ROAMING = readBundleBoolean(bundle, "send_data_over_mobile_data_while_roaming", false);

                MccServiceSettings.ENABLE_HEARTBEAT_SCHEDULER = readBundleBoolean(bundle, "enable_heartbeat_scheduler", false);

                // The assignment inside the condition stores the meta-data string and then
                // replaces a null result with "".
                if((MccServiceSettings.ROAMING_SMS_OPERATOR_NUMBERS = bundle.getString("roaming_sms_operator_numbers")) == null)
                    MccServiceSettings.ROAMING_SMS_OPERATOR_NUMBERS = "";

                MccServiceSettings.ENABLE_CALL_SERVICE_TRACKING = readBundleBoolean(bundle, "enable_call_service_tracking", true);

                MccServiceSettings.ENABLE_DROPPED_CALL_SERVICE_TRACKING = readBundleBoolean(bundle, "enable_dropped_call_service_tracking", true);

                if((MccServiceSettings.OPERATOR_WIFI_NAME = bundle.getString("operator_wifi_name")) == null)
                    MccServiceSettings.OPERATOR_WIFI_NAME = "";

                MccServiceSettings.CLASSIFY_CALL_SETUP_FAILURE = readBundleBoolean(bundle, "classify_call_setup_failure", false);

                MccServiceSettings.COLLECT_CELL_CHANGES = readBundleBoolean(bundle, "collect_cell_changes", false);

                MccServiceSettings.USE_SIM_FOR_ROAMING_DETECTION = readBundleBoolean(bundle, "use_sim_for_roaming_detection", true);

                MccServiceSettings.COLLECT_AUTO_ALERTS = readBundleBoolean(bundle, "collect_auto_alerts", false);

                MccServiceSettings.COLLECT_CALL_EVENTS = readBundleBoolean(bundle, "collect_call_events", false);

                MccServiceSettings.USE_GPS_FOR_AUTO_ALERTS = readBundleBoolean(bundle, "use_gps_for_auto_alerts", false);

                MccServiceSettings.BACKGROUND_MONITORING_DISABLED = readBundleBoolean(bundle, "disable_background_monitoring", false);

                MccServiceSettings.USE_ALTERNATE_SPEEDTEST_CALCULATION = readBundleBoolean(bundle, "use_alternate_speedtest_calculation", true);

                MccServiceSettings.CALL_MOS_TESTING_ENABLED = readBundleBoolean(bundle, "enable_call_mos_testing", false);

                // Left null when the key is missing; getPiiDataSetting turns that into "".
                MccServiceSettings.PII_DATA = bundle.getString("pii_data");

                MccServiceSettings.PII_REGISTRATION_URL = bundle.getString("pii_registration_url");

                //populates settings array from any given string provided by the host application.
                if (bundle.containsKey("external_settings_keys")) {
                    MccServiceSettings.EXTERNAL_SETTINGS_KEYS = bundle.getString("external_settings_keys");
                } else {
                    MccServiceSettings.EXTERNAL_SETTINGS_KEYS = "";
                }

                //use operator if sim of operator inserted only
                if (bundle.containsKey("app_operator_for_operator_sims")) {
                    // Must follow the operator MCC and MNC reads above, because isUsingOperatorSim
                    // compares the SIM against them. Only a positive value replaces APP_OPERATOR,
                    // and only when the SIM is in the operator's list.
                    int nAppOperatorOperator = bundle.getInt("app_operator_for_operator_sims", -1);
                    if (nAppOperatorOperator > 0 && MccServiceSettings.isUsingOperatorSim(context)) {
                        MccServiceSettings.APP_OPERATOR = nAppOperatorOperator;
                    }
                }

                // Without an operator MCC, disabling with a competitor sim is turned off
                if (MccServiceSettings.OPERATOR_MCC == 0)
                    MccServiceSettings.DISABLE_WITH_COMPETITOR_SIM = false;

                // intervals below 10 minutes are ignored
                long lDataSendingInterval = readBundleInt(bundle, "send_data_interval", 0);
                if (lDataSendingInterval >= 10 * 60 * 1000) {
                    MccServiceSettings.SEND_DATA_INTERVAL = lDataSendingInterval;
                }

                long lSettingsCheckInterval = readBundleInt(bundle, "settings_check_interval", 0);
                if (lSettingsCheckInterval >= 10 * 60 * 1000) {
                    MccServiceSettings.CHECK_SETTINGS_INTERVAL = lSettingsCheckInterval;
                }

                // if we still don't have a proper operator configured, we use a default one.
                if (MccServiceSettings.APP_OPERATOR == 0)
                    useDefaultSettings();
            } else {
                // With no meta-data bundle at all, the defaults are applied and every other field
                // keeps its compiled value.
                useDefaultSettings();
            }

        } catch (Exception e) {
            BralatroTools.logException("MccServiceSettings", e);
        }

        // looks for custom debug settings and overwrites the above.
        try {
            // getPackageInfo throws NameNotFoundException when the debugger package is not
            // installed, which jumps to the catch that turns file and console logging off.
            context.getPackageManager().getPackageInfo("com.bralatro.debugger", PackageManager.GET_ACTIVITIES);
            DEBUG_MODE_ENABLED = true;

            ComponentName cn = new ComponentName(context, "com.bralatro.mcc.api.MccService");
            ServiceInfo ai = context.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                // Each debug key is applied only if present, so absent keys leave the current
                // override untouched.
                if (bundle.containsKey("debug_network_mcc")) {
                    OVERRIDE_MCC = readBundleInt(bundle, "debug_network_mcc", 0);
                }
                if (bundle.containsKey("debug_network_mnc")) {
                    OVERRIDE_MNC = readBundleInt(bundle, "debug_network_mnc", 0);
                }
                if (bundle.containsKey("debug_sim_mcc")) {
                    OVERRIDE_SIMMCC = readBundleInt(bundle, "debug_sim_mcc", 0);
                }
                if (bundle.containsKey("debug_sim_mnc")) {
                    OVERRIDE_SIMMNC = readBundleInt(bundle, "debug_sim_mnc", 0);
                }
                if (bundle.containsKey("debug_lon")) {
                    OVERRIDE_LAT = readBundleDouble(bundle, "debug_lon", 0);
                }
                if (bundle.containsKey("debug_lat")) {
                    OVERRIDE_LON = readBundleDouble(bundle, "debug_lat", 0);
                }
                if (bundle.containsKey("debug_msisdn")) {
                    OVERRIDE_MSISDN = bundle.getString("debug_msisdn");
                }
                // Trims a value that came from meta-data; a null value stays null so getMsisdn
                // skips the override.
                if(OVERRIDE_MSISDN != null) {
                    OVERRIDE_MSISDN = OVERRIDE_MSISDN.trim();
                }
            }

            BralatroLogger log = BralatroLogger.getInstance();

            // A log directory that is null, empty or starts with "BralatroLogger" is replaced with
            // "MCC"; any other configured directory is kept.
            if (log.getLogDirectory() == null || log.getLogDirectory().startsWith("BralatroLogger") || log.getLogDirectory().length() == 0) {
                log.setLogDirectory("MCC");
            }

            // Turn on logging
            log.setLogToConsole(true);
            log.setLogToFile(true);
            // Gives the logger a context for file output; this runs only when the debugger package
            // exists.
            log.setContext(context);

        } catch (PackageManager.NameNotFoundException e) {
            // Without the debugger package, console and file logging are both switched off on
            // every updateSettings call.
            BralatroLogger log = BralatroLogger.getInstance();
            log.setLogToConsole(false);
            log.setLogToFile(false);
        } catch (NullPointerException e) {
        }

        // now read the configuration changes from shared preferences
        refreshSharedSettings(context);
    }

    /**
     * 100535 is above 100000, so with no custom app type getAppType then returns "api".
     */
    private static void useDefaultSettings() {

        MccServiceSettings.APP_OPERATOR = 100535;
        MccServiceSettings.OPERATOR_NAME = "DEFAULT-OPERATOR";
        MccServiceSettings.OPERATOR_CODE = "DEFAULT-OPERATOR";
        MccServiceSettings.BASE_URL = "collector.example";
        MccServiceSettings.PII_DATA = "excluded";
    }

    /**
     * Milliseconds between each data send
     */
    public static long getDataSendingIntervalDefault(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("DataSendingInterval") != null) {
            return settings.getSettingLongValue("DataSendingInterval");
        } else {
            return MccServiceSettings.SEND_DATA_INTERVAL;
        }
    }

    /**
     * Milliseconds between each settings check
     */
    public static long getSettingsCheckDefault(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("SettingsCheckInterval") != null) {
            return settings.getSettingLongValue("SettingsCheckInterval");
        } else {
            return MccServiceSettings.CHECK_SETTINGS_INTERVAL;
        }
    }

    /**
     * The remote value replaces the 20-second VIDEOSTREAM_SEQUENCE_DURATION default in
     * milliseconds.
     */
    public static long getVideoStreamSessionSequenceDuration(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("VideoStreamSession/SequenceDuration") != null) {
            return settings.getSettingLongValue("VideoStreamSession/SequenceDuration");
        } else {
            return MccServiceSettings.VIDEOSTREAM_SEQUENCE_DURATION;
        }
    }

    public static long getDownloadMinimumSampleDuration(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Speedtest/DownloadSampleDuration") != null) {
            return settings.getSettingLongValue("Speedtest/DownloadSampleDuration");
        } else {
            return MccServiceSettings.DOWNLOAD_MINIMUM_SAMPLE_DURATION;
        }
    }

    public static long getUploadMinimumSampleDuration(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Speedtest/UploadSampleDuration") != null) {
            return settings.getSettingLongValue("Speedtest/UploadSampleDuration");
        } else {
            return MccServiceSettings.UPLOAD_MINIMUM_SAMPLE_DURATION;
        }
    }

    /**
     * The remote Heartbeat/Enabled value wins over the enable_heartbeat_scheduler meta-data flag.
     */
    public static boolean getHeartbeatSchedulerEnabled(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Heartbeat/Enabled") != null) {
            return settings.getSettingBooleanValue("Heartbeat/Enabled");
        }
        else {
            return MccServiceSettings.ENABLE_HEARTBEAT_SCHEDULER;
        }
    }

    /**
     * Falls back to -1 when neither the remote setting nor an assignment elsewhere has changed
     * HEARTBEAT_LOCATION_AGE_THRESHOLD.
     */
    public static long getHeartbeatLocationAgeThreshold(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Heartbeat/LocationAgeThreshold") != null) {
            return settings.getSettingLongValue("Heartbeat/LocationAgeThreshold");
        }
        else {
            return MccServiceSettings.HEARTBEAT_LOCATION_AGE_THRESHOLD;
        }
    }

    public static long getHeartbeatInterval(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Heartbeat/Interval") != null) {
            return settings.getSettingLongValue("Heartbeat/Interval");
        }
        else {
            return MccServiceSettings.HEARTBEAT_INTERVAL;
        }
    }

    public static long getHeartbeatLocationAccuracyThreshold(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Heartbeat/LocationAccuracyThreshold") != null) {
            return settings.getSettingLongValue("Heartbeat/LocationAccuracyThreshold");
        }
        else {
            return MccServiceSettings.HEARTBEAT_LOCATION_ACCURACY_THRESHOLD;
        }
    }

    /**
     * Unlike the getters above, this reads the setting object's own boolean value and calls
     * getSetting twice for the same key.
     */
    public static boolean getCallMosTestingEnabled(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Call/MosTestingEnabled") != null) {
            return settings.getSetting("Call/MosTestingEnabled").getBooleanValue();
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_ENABLED;
        }
    }

    /**
     * Returns the remote string as stored, or the compiled default URL when the key is absent.
     */
    public static String getCallMosTestingUrl(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Call/MosTestingUrl") != null) {
            return settings.getSetting("Call/MosTestingUrl").getValue();
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_URL;
        }
    }

    public static long getCallMosTestingStartDelay(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Call/MosTestingStartDelay") != null) {
            return settings.getSettingLongValue("Call/MosTestingStartDelay");
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_START_DELAY;
        }
    }

    public static long getCallMosTestingSampleMaxTime(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Call/MosTestingSampleMaxTime") != null) {
            return settings.getSettingLongValue("Call/MosTestingSampleMaxTime");
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_SAMPLE_MAX_TIME;
        }
    }

    public static long getCallMosTestingSampleMaxPings(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Call/MosTestingSampleMaxPings") != null) {
            return settings.getSettingLongValue("Call/MosTestingSampleMaxPings");
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_SAMPLE_MAX_PINGS;
        }
    }

    public static long getCallMosTestingSampleInterval(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        // The remote key is Call/MosTestingInterval, which is not the same as the field name; the
        // fallback is one minute.
        if (settings.getSetting("Call/MosTestingInterval") != null) {
            return settings.getSettingLongValue("Call/MosTestingInterval");
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_SAMPLE_INTERVAL;
        }
    }

    public static long getCallMosTestingMaxDuration(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Call/MosTestingMaxDuration") != null) {
            return settings.getSettingLongValue("Call/MosTestingMaxDuration");
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_MAX_DURATION;
        }
    }

    public static long getCallMosTestingInterPingDelay(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("Call/MosTestingInterPingDelay") != null) {
            return settings.getSettingLongValue("Call/MosTestingInterPingDelay");
        } else {
            return MccServiceSettings.CALL_MOS_TESTING_INTER_PING_DELAY;
        }
    }

    public static boolean getClassifyCallSetupFailure(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("ClassifyCallSetupFailure") != null) {
            return settings.getSetting("ClassifyCallSetupFailure").getBooleanValue();
        } else {
            return MccServiceSettings.CLASSIFY_CALL_SETUP_FAILURE;
        }
    }

    public static boolean getCallServiceTrackingEnabled(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("CallServiceTrackingEnabled") != null) {
            return settings.getSetting("CallServiceTrackingEnabled").getBooleanValue();
        } else {
            return MccServiceSettings.ENABLE_CALL_SERVICE_TRACKING;
        }
    }

    public static boolean getDroppedCallServiceTrackingEnabled(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("DroppedCallServiceTrackingEnabled") != null) {
            return settings.getSetting("DroppedCallServiceTrackingEnabled").getBooleanValue();
        } else {
            return MccServiceSettings.ENABLE_DROPPED_CALL_SERVICE_TRACKING;
        }
    }

    public static boolean getCollectCellChanges(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("CollectCellChanges") != null) {
            return settings.getSetting("CollectCellChanges").getBooleanValue();
        } else {
            return MccServiceSettings.COLLECT_CELL_CHANGES;
        }
    }

    /**
     * Returns null when no TestScript setting exists, so callers must handle null rather than "".
     */
    public static String getScheduledTestScript(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("TestScript") != null) {
            return settings.getSetting("TestScript").getValue();
        } else {
            return null;
        }
    }

    public static String getOnDemandTestScript(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("OnDemandTestScript") != null) {
            return settings.getSetting("OnDemandTestScript").getValue();
        } else {
            return null;
        }
    }

    /**
     * Returns null, not an empty list, when no keys are configured. Entries are split on commas
     * without trimming, so "a, b" gives "a" and " b", and a trailing comma adds no entry.
     */
    public static ArrayList<String> getExternalSettingsKeys() {
        ArrayList<String> externalSettingsKeys = null;
        try {
            if (EXTERNAL_SETTINGS_KEYS != null && EXTERNAL_SETTINGS_KEYS.length() > 0) {
                String[] settingsKeys = EXTERNAL_SETTINGS_KEYS.split(",");

                externalSettingsKeys = new ArrayList<String>();
                if (settingsKeys != null) {
                    for (int i = 0; i < settingsKeys.length; i++) {
                        externalSettingsKeys.add(settingsKeys[i]);
                    }
                }
            }
        } catch (Exception ex) {
        }

        return externalSettingsKeys;
    }

    public static int getMaxCellNeighbours(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("MaxCellNeighbours") != null) {
            return settings.getSettingIntValue("MaxCellNeighbours");
        } else {
            return MccServiceSettings.MAX_CELL_NEIGHBOURS;
        }
    }

    /**
     * True only when the effective maximum is positive, so a remote MaxCellNeighbours of 0 turns
     * neighbour collection off.
     */
    public static boolean getCollectCellNeighbours(Context context) {
        return getMaxCellNeighbours(context) > 0;
    }

    public static int getMaxWifiHotspots(Context context) {
        MccServiceRemoteSettings settings = MccServiceRemoteSettings.getInstance(context);
        if (settings.getSetting("MaxWifiHotspots") != null) {
            return settings.getSettingIntValue("MaxWifiHotspots");
        } else {
            return MccServiceSettings.MAX_WIFI_HOTSPOTS;
        }
    }

    public static boolean getCollectWifiHotspots(Context context) {
        return getMaxWifiHotspots(context) > 0;
    }

    /**
     * Chooses the first path segment, mcccollection for big data or mcccollect for SQL, used by
     * the settings and data URLs.
     */
    private static String getCollectBase() {
        if (MccServiceSettings.isBigData()) {
            return MCC_COLLECT_BASE_BIGDATA;
        } else {
            return MCC_COLLECT_BASE_SQL;
        }
    }

    private static String getDataCollectionUrl() {
        if (isBigData()) {
            return AVRO_DATA_COLLECTION_URL;
        }
        else {
            return JSON_DATA_COLLECTION_URL;
        }
    }

    private static String getRemoteSettingsApp() {
        if (MccServiceSettings.isBigData()) {
            return REMOTE_SETTINGS_URL_BIGDATA;
        }
        else {
            return REMOTE_SETTINGS_URL_SQL;
        }
    }

    public static String getRemoteSettingsUrl() {
        StringBuilder settingsUrl = new StringBuilder();

        if (DEBUG_MODE_ENABLED) {
            // do we send data to the debug server.
            String strBaseUrl = MccServiceSettings.BASE_URL;
            // In debug mode with USE_BRALATRO_SERVER the debug host is always reached over https,
            // whatever USE_HTTP_ONLY says.
            if (USE_BRALATRO_SERVER) {
                settingsUrl.append("https://");
                strBaseUrl = "debug-collector.example";
            } else {
                if (USE_HTTP_ONLY) {
                    settingsUrl.append("http://");
                } else {
                    settingsUrl.append("https://");
                }
            }
            settingsUrl.append(strBaseUrl);
        }
        else {
            if (USE_HTTP_ONLY) {
                settingsUrl.append("http://");
            } else {
                settingsUrl.append("https://");
            }
            settingsUrl.append(MccServiceSettings.BASE_URL);
        }

        settingsUrl.append("/");
        settingsUrl.append(getCollectBase());
        settingsUrl.append("/");
        settingsUrl.append(getRemoteSettingsApp());

        return settingsUrl.toString();
    }

    public static String getRemoteSettingsDevUrl() {
        StringBuilder settingsUrl = new StringBuilder();

        if (DEBUG_MODE_ENABLED) {
            // do we send data to the debug server.
            String strBaseUrl = MccServiceSettings.BASE_URL;
            if (USE_BRALATRO_SERVER) {
                strBaseUrl = "debug-collector.example";
            }
            if (USE_HTTP_ONLY && !USE_BRALATRO_SERVER) {
                settingsUrl.append("http://");
            } else {
                settingsUrl.append("https://");
            }
            settingsUrl.append(strBaseUrl);
        }
        else {
            if (USE_HTTP_ONLY) {
                settingsUrl.append("http://");
            } else {
                settingsUrl.append("https://");
            }
            settingsUrl.append(MccServiceSettings.BASE_URL);
        }

        settingsUrl.append("/");
        settingsUrl.append("MCCCollectDev");
        settingsUrl.append("/");
        settingsUrl.append(getRemoteSettingsApp());

        return settingsUrl.toString();
    }

    public static String jsonDataCollectionUrl() {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            // In debug mode the MCCCollectDev segment is used unless USE_MCCCOLLECTDEV is false,
            // in which case the normal collect base is used.
            String strCollectBase = "MCCCollectDev";
            if (USE_MCCCOLLECTDEV == false)
                strCollectBase = MccServiceSettings.getCollectBase();

            String strBaseUrl = MccServiceSettings.BASE_URL;
            if (USE_BRALATRO_SERVER)
                strBaseUrl = "debug-collector.example";

            if (USE_HTTP_ONLY == true && USE_BRALATRO_SERVER == false)
                return "http://" + strBaseUrl + "/" + strCollectBase + "/" +  MccServiceSettings.getDataCollectionUrl();
            else
                return "https://" + strBaseUrl + "/" + strCollectBase + "/" + MccServiceSettings.getDataCollectionUrl();
        }

        if (MccServiceSettings.USE_HTTP_ONLY == true) {
            return "http://" + MccServiceSettings.BASE_URL + "/" + MccServiceSettings.getCollectBase() + "/" + MccServiceSettings.getDataCollectionUrl();
        } else {
            return "https://" + MccServiceSettings.BASE_URL + "/" + MccServiceSettings.getCollectBase() + "/" + MccServiceSettings.getDataCollectionUrl();
        }
    }

    public static String registrationUrl() {
        if (MccServiceSettings.DEBUG_MODE_ENABLED) {
            String strCollectBase = "";
            // Debug mode uses the lowercase mcccollectdev segment here, while the data and
            // settings URLs use MCCCollectDev.
            if (USE_MCCCOLLECTDEV == true)
                strCollectBase = "mcccollectdev";
            else
                strCollectBase = "mcccollect";

            String strBaseUrl = MccServiceSettings.BASE_URL;
            if (USE_BRALATRO_SERVER)
                strBaseUrl = "debug-collector.example";

            if (USE_HTTP_ONLY == true && USE_BRALATRO_SERVER == false)
                return "http://" + strBaseUrl + "/" + strCollectBase + "/" + MccServiceSettings.REGISTRATION_URL;
            else
                return "https://" + strBaseUrl + "/" + strCollectBase + "/" + MccServiceSettings.REGISTRATION_URL;
        }

        if (MccServiceSettings.USE_HTTP_ONLY == true) {
            return "http://" + MccServiceSettings.BASE_URL + "/" + MCC_COLLECT_BASE_SQL + "/" + MccServiceSettings.REGISTRATION_URL;
        } else {
            return "https://" + MccServiceSettings.BASE_URL + "/" + MCC_COLLECT_BASE_SQL + "/" + MccServiceSettings.REGISTRATION_URL;
        }
    }

    /**
     * Uses HE_BASE_URL, which updateSettings sets to BASE_URL when not configured, and appends the
     * current millisecond time as the r parameter, so each call returns a different URL.
     */
    public static String headerEnrichmentCheckUrl() {
        if (MccServiceSettings.USE_HTTP_ONLY == true) {
            return "http://" + MccServiceSettings.HE_BASE_URL + "/" + MccServiceSettings.HEADER_ENRICHMENT_CHECK_URL + "?r=" + System.currentTimeMillis();
        }
        else {
            return "http://" + MccServiceSettings.HE_BASE_URL + "/" + MccServiceSettings.HEADER_ENRICHMENT_CHECK_URL + "?r=" + System.currentTimeMillis();
        }
    }

    /**
     * Writes one file per request with the URL, body and response, but only in debug mode with a
     * non-empty URL; write errors are swallowed.
     */
    public static final void logRequest(Context context, String name, String strRequestUrl, String strBody, String strResult) {
        if (DEBUG_MODE_ENABLED && strRequestUrl != null && strRequestUrl.length() > 0) {
            try {
                // Prefixes the file name with dev_ when the dev endpoint is selected, so its logs
                // can be told apart.
                if (USE_MCCCOLLECTDEV == true)
                    name = "dev_" + name;

                String strFolder = BralatroLogger.getInstance().getLogDirectory();
                if (strFolder == null || strFolder.length() == 0)
                    strFolder = "MCC";

                String strText = "Request:\n" + strRequestUrl + "\n\nBody:\n" + strBody + "\n\nResponse:\n" + strResult;

                SdCardTools.registerFile(context, SdCardTools.savesBytesToFile(strFolder, name, strText.getBytes()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Case-sensitive, so a remote CollectionType of "BigData" makes this false and switches every
     * URL builder to the SQL paths.
     */
    public static boolean isBigData() {
        return COLLECTION_TYPE.equals("bigdata");
    }

    /**
     * A non-empty custom app type always wins. Otherwise an operator id above 100000 gives "api",
     * and 100000 or less, including 0, gives "mcc".
     */
    public static String getAppType() {
        if (getAppOperator() > 100000) {
            if (CUSTOM_APP_TYPE != null && CUSTOM_APP_TYPE.length() > 0) {
                return CUSTOM_APP_TYPE;
            } else {
                return "api";
            }
        } else {
            if (CUSTOM_APP_TYPE != null && CUSTOM_APP_TYPE.length() > 0) {
                return CUSTOM_APP_TYPE;
            } else {
                return "mcc";
            }
        }
    }

    /**
     * Appends the operator code and a -DS suffix when two or more SIM slots are reported, for
     * example 3.5.0-DEFAULT-OPERATOR-DS after useDefaultSettings on a dual-SIM device.
     */
    public static String getAppVersion(Context context) {
        String strSuffix = "";
        boolean bDualSim = false;

        if (BralatroTools.getSimSlotCount(context) >= 2) {
            bDualSim = true;
        }

        if (bDualSim) {
            strSuffix = "-DS";
        }

        return "3.5.0" + "-" + OPERATOR_CODE + strSuffix;
    }

    public static int getAppOperator() {
        return APP_OPERATOR;
    }

    public static String getOperatorCode() {
        return OPERATOR_CODE;
    }

    public static String getOperatorName() {
        return OPERATOR_NAME;
    }

    @SuppressWarnings("unused")
    private static boolean readBundleBoolean(Bundle bundle, String strKey, boolean bDefault) {
        try {
            if (bundle != null && strKey != null && bundle.containsKey(strKey)) {
                Object val = bundle.get(strKey);
                if (val instanceof Boolean) {
                    return ((Boolean)val).booleanValue();
                }

                // A key mapped to null makes toString throw, and the catch then returns the
                // default.
                String temp = val.toString();
                if (temp.equalsIgnoreCase("true") ||
                    temp.equalsIgnoreCase("1") ||
                    temp.equalsIgnoreCase("yes")) {
                    return true;
                }
                if (temp.equalsIgnoreCase("false") ||
                        temp.equalsIgnoreCase("0") ||
                        temp.equalsIgnoreCase("no")) {
                    return false;
                }
            }
        }
        catch (Exception e) {
        }
        return bDefault;
    }

    @SuppressWarnings("unused")
    private static long readBundleLong(Bundle bundle, String strKey, long defaultValue) {
        try {
            if (bundle != null && strKey != null && bundle.containsKey(strKey)) {
                Object val = bundle.get(strKey);
                if (val instanceof Integer) {
                    return ((Integer)val).longValue();
                }
                if (val instanceof Long) {
                    return (Long)val;
                }
                long returnValue = Long.parseLong(val.toString());
                return returnValue;
            }
            else{
                return defaultValue;
            }
        }
        catch (Exception e) {
            return defaultValue;
        }

    }

    @SuppressWarnings("unused")
    private static int readBundleInt(Bundle bundle, String strKey, int defaultValue) {
        try {
            if (bundle != null && strKey != null && bundle.containsKey(strKey)) {
                Object val = bundle.get(strKey);
                if (val instanceof Integer) {
                    return (Integer)val;
                }
                int returnValue = Integer.parseInt(val.toString());
                return returnValue;
            }
            else{
                return defaultValue;
            }
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    @SuppressWarnings("unused")
    private static double readBundleDouble(Bundle bundle, String strKey, double defaultVaule) {
        try {
            if (bundle != null && strKey != null && bundle.containsKey(strKey)) {
                Object val = bundle.get(strKey);
                if (val instanceof Double) {
                    return (Double)val;
                }
                if (val instanceof Float) {
                    return (Float)val;
                }
                double returnValue = Double.parseDouble(val.toString());
                return returnValue;
            }
            else{
                return defaultVaule;
            }
        }
        catch (Exception e) {
            return defaultVaule;
        }
    }

    @SuppressWarnings("unused")
    private static String readBundleString(Bundle bundle, String strKey, String defaultVaule) {
        try {
            if (bundle != null && strKey != null && bundle.containsKey(strKey)) {
                Object val = bundle.get(strKey);
                return val.toString();
            }
            else{
                return defaultVaule;
            }
        }
        catch (Exception e) {
            return defaultVaule;
        }
    }

    /**
     * Reloads network rules and debug overrides from the default preferences. Each override block
     * resets its fields to 0 or null when its keys are missing or unparseable. A failure outside
     * those inner blocks, such as a non-numeric background_network_connection, ends the whole
     * refresh and leaves all later fields unchanged.
     */
    public static void refreshSharedSettings(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.contains("background_network_connection")) {
                // 0: all connections, 1: no 2G, 2: wifi only
                int nNetwork = Integer.parseInt(prefs.getString("background_network_connection", "0"));
                // Values other than 0, 1 and 2 match no case and leave both send flags as they
                // were.
                switch (nNetwork) {
                    case 0:
                        MccServiceSettings.SEND_DATA_OVER_WIFI_ONLY = false;
                        MccServiceSettings.SEND_DATA_OVER_2G = true;
                        break;
                    case 1:
                        MccServiceSettings.SEND_DATA_OVER_WIFI_ONLY = false;
                        MccServiceSettings.SEND_DATA_OVER_2G = false;
                        break;
                    case 2:
                        MccServiceSettings.SEND_DATA_OVER_WIFI_ONLY = true;
                        MccServiceSettings.SEND_DATA_OVER_2G = false;
                        break;
                }
            }

            try {
                // Both coordinates must be present and non-empty after cleanNumericString;
                // otherwise both reset to 0, so a single coordinate is never applied alone.
                if (prefs.contains("override_lat") && prefs.contains("override_lon")) {
                    String lat = BralatroTools.cleanNumericString(prefs.getString("override_lat", "0"));
                    String lon = BralatroTools.cleanNumericString(prefs.getString("override_lon", "0"));
                    if (lat.length() > 0 && lon.length() > 0) {
                        OVERRIDE_LAT = Double.parseDouble(lat);
                        OVERRIDE_LON = Double.parseDouble(lon);
                    } else {
                        OVERRIDE_LAT = 0;
                        OVERRIDE_LON = 0;
                    }
                } else {
                    OVERRIDE_LAT = 0;
                    OVERRIDE_LON = 0;
                }
            }
            catch (Exception e) {
                OVERRIDE_LAT = 0;
                OVERRIDE_LON = 0;
            }

            try {
                if (prefs.contains("override_location_null")) {
                    // Unlike the other overrides, a failure here leaves the previous value in
                    // place because the catch assigns nothing.
                    OVERRIDE_INVALIDATE_LOCATIONS = prefs.getBoolean("override_location_null", false);
                }
                else {
                    OVERRIDE_INVALIDATE_LOCATIONS = false;
                }
            }
            catch (Exception e) {
            }

            try {
                if (prefs.contains("override_accuracy")) {
                    String acc = BralatroTools.cleanNumericString(prefs.getString("override_accuracy", "0"));
                    if (acc.length() > 0) {
                        OVERRIDE_ACCURACY =  Double.parseDouble(acc);
                    }
                    else {
                        OVERRIDE_ACCURACY =  0;
                    }
                } else {
                    OVERRIDE_ACCURACY =  0;
                }
            }
            catch (Exception e) {
                OVERRIDE_ACCURACY =  0;
            }

            try {
                if (prefs.contains("override_age")) {
                    String age = BralatroTools.cleanNumericString(prefs.getString("override_age", "0"));
                    if (age.length() > 0) {
                        OVERRIDE_AGE =  Long.parseLong(age);
                    }
                    else {
                        OVERRIDE_AGE =  0;
                    }
                } else {
                    OVERRIDE_AGE =  0;
                }
            }
            catch (Exception e) {
                OVERRIDE_AGE =  0;
            }

            try {
                // SIM MCC and MNC are set or reset together; a missing or empty counterpart clears
                // both to 0.
                if(prefs.contains("override_simmcc") && prefs.contains("override_simmnc")) {
                    String simmcc = BralatroTools.cleanNumericString(prefs.getString("override_simmcc", "0"));
                    String simmnc = BralatroTools.cleanNumericString(prefs.getString("override_simmnc", "0"));
                    if (simmcc.length() > 0 && simmnc.length() > 0) {
                        OVERRIDE_SIMMCC = Integer.parseInt(simmcc);
                        OVERRIDE_SIMMNC = Integer.parseInt(simmnc);
                    }
                    else {
                        OVERRIDE_SIMMCC = 0;
                        OVERRIDE_SIMMNC = 0;
                    }
                } else {
                    OVERRIDE_SIMMCC = 0;
                    OVERRIDE_SIMMNC = 0;
                }

            } catch (Exception e) {
                OVERRIDE_SIMMCC = 0;
                OVERRIDE_SIMMNC = 0;
            }

            try {
                if(prefs.contains("override_mcc") && prefs.contains("override_mnc")) {
                    String mcc = BralatroTools.cleanNumericString(prefs.getString("override_mcc", "0"));
                    String mnc = BralatroTools.cleanNumericString(prefs.getString("override_mnc", "0"));
                    if (mcc.length() > 0 && mnc.length() > 0) {
                        OVERRIDE_MCC = Integer.parseInt(mcc);
                        OVERRIDE_MNC = Integer.parseInt(mnc);
                    }
                    else {
                        OVERRIDE_MCC = 0;
                        OVERRIDE_MNC = 0;
                    }
                } else {
                    OVERRIDE_MCC = 0;
                    OVERRIDE_MNC = 0;
                }
            } catch (Exception e) {
                OVERRIDE_MCC = 0;
                OVERRIDE_MNC = 0;
            }

            // These two flags are assigned only when their keys exist, so unlike the overrides
            // they keep their earlier value when the key is removed.
            if (prefs.contains("use_mcccollectdev") == true) {
                USE_MCCCOLLECTDEV = prefs.getBoolean("use_mcccollectdev", false);
            }

            if (prefs.contains("use_bralatro_server") == true) {
                USE_BRALATRO_SERVER = prefs.getBoolean("use_bralatro_server", false);
            }

            try {
                // Only override_cid gates this block; LAC is read with a "0" default, so a CID
                // without a LAC key gives OVERRIDE_LAC 0.
                if(prefs.contains("override_cid")) {
                    String cid = BralatroTools.cleanNumericString(prefs.getString("override_cid", "0"));
                    if (cid.length() > 0) {
                        OVERRIDE_CID = Integer.parseInt(cid);
                    }
                    else {
                        OVERRIDE_CID = 0;
                    }
                    String lac = BralatroTools.cleanNumericString(prefs.getString("override_lac", "0"));
                    if (lac.length() > 0) {
                        OVERRIDE_LAC = Integer.parseInt(lac);
                    }
                    else {
                        OVERRIDE_LAC = 0;
                    }
                } else {
                    OVERRIDE_CID = 0;
                    OVERRIDE_LAC = 0;
                }

            } catch (Exception e) {
                OVERRIDE_CID = 0;
                OVERRIDE_LAC = 0;
            }

            try {
                if(prefs.contains("override_technology")) {
                    String technology = prefs.getString("override_technology", null);

                    if(technology != null) {
                        // Matching ignores case and surrounding spaces, so " LTE " maps to 13; gsm
                        // maps to 1, umts to 8, and anything else or null to 0.
                        technology = technology.trim().toLowerCase();
                    }

                    if("gsm".equals(technology)) {
                        OVERRIDE_TECHNOLOGY = 1;
                    } else if("umts".equals(technology)) {
                        OVERRIDE_TECHNOLOGY = 8;
                    } else if("lte".equals(technology)) {
                        OVERRIDE_TECHNOLOGY = 13;
                    } else {
                        OVERRIDE_TECHNOLOGY = 0;
                    }
                } else {
                    OVERRIDE_TECHNOLOGY = 0;
                }
            } catch (Exception e) {
                OVERRIDE_TECHNOLOGY = 0;
            }

            try {
                /**
                 *  Override service state (in_service, out_of_service, emergency_only telephony_off)
                 */
                if(prefs.contains("override_service_state")) {
                    String strServiceState = prefs.getString("override_service_state", null);
                    if(strServiceState != null) {
                        strServiceState = strServiceState.trim().toLowerCase();
                    }

                    // Only the four listed states are kept after trimming and lowercasing; any
                    // other text, for example "roaming", clears the override to null.
                    if(strServiceState != null && (strServiceState.equals("in_service") || strServiceState.equals("out_of_service") || strServiceState.equals("emergency_only") || strServiceState.equals("telephony_off"))) {
                        OVERRIDE_SERVICE_STATE = strServiceState;
                    } else {
                        OVERRIDE_SERVICE_STATE = null;
                    }
                } else {
                    OVERRIDE_SERVICE_STATE = null;
                }
            } catch (Exception e) {
                OVERRIDE_SERVICE_STATE = null;
            }

            try {
                if(prefs.contains("override_signal_strength")) {
                    // An empty cleaned value and a parse failure both reset the override to 0.
                    String nValue = BralatroTools.cleanNumericString(prefs.getString("override_signal_strength", "0"));
                    if (nValue.length() > 0) {
                        OVERRIDE_SIGNAL_STRENGTH = Integer.parseInt(nValue);
                    }
                    else {
                        OVERRIDE_SIGNAL_STRENGTH = 0;
                    }
                } else {
                    OVERRIDE_SIGNAL_STRENGTH = 0;
                }

            } catch (Exception e) {
                OVERRIDE_SIGNAL_STRENGTH = 0;
            }
        }
        catch (Exception e) {
        }
    }
}
