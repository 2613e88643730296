/*
 * Keeps a process-wide, case-insensitive store of settings pushed from a server under the "MccApi"
 * domain, persisted as a serialized Hashtable in a private file. getInstance builds the single
 * instance and loads the file; parseSettingsXml merges a downloaded XML document, reschedules
 * background work for keys that drive timing, drops out-of-range or null entries, broadcasts an
 * update and saves. Typed getters look up the domain-prefixed lowercase key and fall back to a
 * caller default when the entry is absent or was removed by validation. xmlRequestString builds
 * the list of keys to ask the server for.
 */
package com.bralatro.mcc.api.remotesettings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.workers.WorkScheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class MccServiceRemoteSettings implements Serializable {

    private static final long serialVersionUID = 8368525626146122630L;

    /**
     * Prefix joined, lowercased, to every key with "/", so "DataSendingInterval" is stored and
     * looked up as "mccapi/datasendinginterval".
     */
    public static String SETTINGS_KEY_DOMAIN = "MccApi";

    private static String settingsFileName = "remote_settings.ser";

    /**
     * Wall-clock time in milliseconds of the last parse that changed any value; 0 until then.
     */
    private long mLastUpdate = 0;

    /**
     * Keys are the lowercased "domain/key" form; this map is what gets serialized to the settings
     * file.
     */
    private Hashtable<String, Setting> mSettings = null;

    /**
     * Extra keys from callers, appended after the built-in ones in the request.
     */
    private ArrayList<String> mExternalSettingsKeys = null;

    private static MccServiceRemoteSettings instance = null;

    /**
     * Built-in keys requested from the server; each is lowercased and prefixed with the domain
     * when the request is built.
     */
    public final static String[] XML_REQUEST_KEYS = new String[]{
            "DataMonitorEnabled",
            "DataMonitor/Interval",
            "AutoAlertsEnabled",
            "GpsForAutoAlertsEnabled",
            "CollectionType",
            "DataSendingInterval",
            "SettingsCheckInterval",
            "WifiEvent/Enabled",
            "SendDataOverWifiOnly",
            "MaxWifiHotspots",
            "MaxCellNeighbours",
            "CallEventsEnabled",
            "ClassifyCallSetupFailure",
            "CallServiceTrackingEnabled",
            "DroppedCallServiceTrackingEnabled",
            "TestScript",
            "OnDemandTestScript",
            "Heartbeat/Enabled",
            "Heartbeat/Interval",
            "Heartbeat/LocationAccuracyThreshold",
            "Heartbeat/LocationAgeThreshold",
            "AutoAlert/MinimumDuration",
            "Speedtest/DownloadSampleDuration",
            "Speedtest/UploadSampleDuration",
            "Operator/SupportsVolte",
            "Call/MosTestingEnabled",
            "Call/MosTestingInterval",
            "Call/MosTestingUrl",
            "Call/MosTestingSampleMaxPings",
            "Call/MosTestingSampleMaxTime",
            "Call/MosTestingMaxDuration",
            "Call/MosTestingStartDelay",
            "Call/MosTestingInterPingDelay",
            "VideoStreamSession/SequenceDuration"
    };

    /**
     * Starts empty; the context is not used here, and loading from the file is left to
     * getInstance.
     */
    protected MccServiceRemoteSettings(Context context) {
        mLastUpdate = 0;
        mSettings = new Hashtable<>();
        validateAllSettings();
    }

    private static String getSettingsFileName() {
        return settingsFileName;
    }

    public static String getDomain() {
        return SETTINGS_KEY_DOMAIN;
    }

    /**
     * Returns a wrapper object to manage application settings.
     */
    @Keep
    public synchronized static MccServiceRemoteSettings getInstance(Context context) {
        // Lazy creation under the class lock, so only the first caller pays for reading the
        // settings file.
        if (instance == null) {
            instance = new MccServiceRemoteSettings(context);
            instance.loadSettings(context);
        }
        return instance;
    }

    /**
     * Empty local copy of the last settings update
     */
    public synchronized static void reset(Context context) {
        // Replaces the instance with an empty one without loading the file; later getInstance
        // calls return this empty instance because it is no longer null.
        instance = new MccServiceRemoteSettings(context);
    }

    /**
     * Returns null for a null key, or when no stored key equals the lowercased domain-prefixed
     * form; for "Heartbeat/Interval" the scan looks for "mccapi/heartbeat/interval".
     */
    public Setting getSetting(String key) {
        if (key == null || mSettings == null) return null;

        String k = getDomain().toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US);

        Object keys[] = mSettings.keySet().toArray();

        for (int i = 0; i < keys.length; i++) {
            Object o = keys[i];

            if (o != null && o instanceof String && ((String) o).equals(k)) {
                return mSettings.get(keys[i]);
            }
        }
        return null;
    }

    public boolean getSettingBooleanValue(String key) {
        return getSettingBooleanValue(key, false);
    }

    public boolean getSettingBooleanValue(String key, boolean override) {
        Setting setting = getSetting(key);
        return setting != null ? setting.getBooleanValue() : override;
    }

    /**
     * Missing settings default to Integer.MAX_VALUE here, not zero.
     */
    public int getSettingIntValue(String key) {
        return getSettingIntValue(key, 0x7fffffff);
    }

    public int getSettingIntValue(String key, int override) {
        Setting setting = getSetting(key);
        return setting != null ? setting.getIntValue() : override;
    }

    public long getSettingLongValue(String key) {
        // Missing settings default to Long.MAX_VALUE.
        return getSettingLongValue(key, 0x7fffffffffffffffL);
    }

    public long getSettingLongValue(String key, long override) {
        Setting setting = getSetting(key);
        return setting != null ? setting.getLongValue() : override;
    }

    public String getStringSetting(String key) {
        return getStringSetting(key, null);
    }

    public String getStringSetting(String key, String override) {
        Setting setting = getSetting(key);
        return setting != null ? setting.getValue() : override;
    }

    /**
     * Returns true when at least one key was added or changed its value; unchanged keys are
     * skipped without triggering any rescheduling.
     */
    public boolean parseSettingsXml(Context context, String xml) {
        boolean valuesChanged = false;
        try {
            SettingsXmlParser settingsXmlParser = new SettingsXmlParser();
            Hashtable<String, Setting> parsedSettings = settingsXmlParser.parse(xml);

            Enumeration<String> keys = parsedSettings.keys();
            while (keys.hasMoreElements()) {
                String settingKey = keys.nextElement();
                Setting setting = parsedSettings.get(settingKey);

                // Parsed keys are lowercased before storing so getSetting's lowercase lookup
                // matches; a parsed key only becomes reachable by the getters when it already
                // carries the domain prefix.
                settingKey = settingKey.toLowerCase(Locale.US);

                if (mSettings.containsKey(settingKey)) {
                    String heldValue = mSettings.get(settingKey).getValue();
                    // Null-safe comparison: stored null versus parsed "5" counts as a change, as
                    // does stored "5" versus parsed "6"; null versus null does not.
                    if (heldValue == null ? setting.getValue() != null : !heldValue.equals(setting.getValue())) {
                        mSettings.put(settingKey, setting);
                        valuesChanged = true;
                        onSettingChanged(context, settingKey);
                    }
                } else {
                    mSettings.put(settingKey, setting);
                    valuesChanged = true;
                    onSettingChanged(context, settingKey);
                }
            }

            if (valuesChanged) {
                mLastUpdate = System.currentTimeMillis();
                // Validation runs after the merge, so a new DataSendingInterval of 500000, below
                // the 600000 minimum, is removed and getSettingLongValue then returns its default.
                validateAllSettings();
                context.sendBroadcast(new Intent("com.bralatro.mcc.api.REMOTE_SETTINGS_UPDATED_ACTION"));
            }
        } catch (Exception e) {
            BralatroTools.logException(MccServiceRemoteSettings.class.getName(), e);
        }

        // Outside the try so the keys merged before an exception are still written to the file.
        if (valuesChanged) saveSettings(context);

        return valuesChanged;
    }

    /**
     * Maps a changed key to the background job it governs; only the first matching branch runs and
     * every other key reschedules nothing.
     */
    private void onSettingChanged(Context context, String settingKey) {
        String keySettingsCheckInterval = getDomain().toLowerCase(Locale.US) + "/" + "SettingsCheckInterval".toLowerCase(Locale.US);
        String keyDataSendingInterval = getDomain().toLowerCase(Locale.US) + "/" + "DataSendingInterval".toLowerCase(Locale.US);
        String keyWifiOnly = getDomain().toLowerCase(Locale.US) + "/" + "SendDataOverWifiOnly".toLowerCase(Locale.US);
        String keyTestScript = getDomain().toLowerCase(Locale.US) + "/" + "TestScript".toLowerCase(Locale.US);
        String keyHeartbeatInterval = getDomain().toLowerCase(Locale.US) + "/" + "Heartbeat/Interval".toLowerCase(Locale.US);
        String keyHeartbeatEnabled = getDomain().toLowerCase(Locale.US) + "/" + "Heartbeat/Enabled".toLowerCase(Locale.US);

        if (settingKey.equals(keySettingsCheckInterval)) {
            BralatroTools.log(MccServiceRemoteSettings.class.getSimpleName(), "KEY_SETTINGS_CHECK_INTERVAL changed");
            new WorkScheduler(context).scheduleSettingsCheckWork();
        } else if (settingKey.equals(keyDataSendingInterval) || settingKey.equals(keyWifiOnly)) {
            BralatroTools.log(MccServiceRemoteSettings.class.getSimpleName(), "KEY_DATA_SENDING_INTERVAL or KEY_SEND_DATA_OVER_WIFI_ONLY changed");
            new WorkScheduler(context).scheduleDataFlushingWork();
        } else if (settingKey.equals(keyTestScript)) {
            BralatroTools.log(MccServiceRemoteSettings.class.getSimpleName(), "KEY_SCHEDULED_TEST_SCRIPT changed");
            new WorkScheduler(context).scheduleScriptWork();
        } else if (settingKey.equals(keyHeartbeatInterval) || settingKey.equals(keyHeartbeatEnabled)) {
            BralatroTools.log(MccServiceRemoteSettings.class.getSimpleName(), "KEY_HEARTBEAT_INTERVAL || KEY_HEARTBEAT_ENABLED changed");
            new WorkScheduler(context).scheduleHeartbeatWork();
        }
    }

    public void setExternalSettingsKeys(ArrayList<String> keys) {
        // A shallow copy, so later changes to the caller's list do not alter the request; a null
        // argument keeps the previous keys.
        if (keys != null) mExternalSettingsKeys = (ArrayList<String>) keys.clone();
    }

    @Keep
    public String xmlRequestString() {
        // Produces "<keys><key>mccapi/datamonitorenabled</key>…</keys>", built-in keys first.
        StringBuffer requestString = new StringBuffer();
        requestString.append("<keys>");
        for (int i = 0; i < XML_REQUEST_KEYS.length; i++) {
            requestString.append("<key>" + getDomain().toLowerCase(Locale.US) + "/" + XML_REQUEST_KEYS[i].toLowerCase(Locale.US) + "</key>");
        }

        try {
            if (mExternalSettingsKeys != null) {
                for (int i = 0; i < mExternalSettingsKeys.size(); i++) {
                    String externalKey = mExternalSettingsKeys.get(i).toLowerCase(Locale.US);

                    // Empty external keys are skipped; a null element throws inside the try, which
                    // ends the external loop but still closes the document.
                    if (externalKey.length() > 0) {
                        requestString.append("<key>" + getDomain().toLowerCase(Locale.US) + "/" + externalKey + "</key>");
                    }
                }
            }
        } catch (Exception e) {
        }
        requestString.append("</keys>");

        return requestString.toString();
    }

    @Override
    @Keep
    public String toString() {
        return toString(false);
    }

    @Keep
    public String toString(boolean newLine) {
        // Entries appear in the Hashtable's enumeration order, separated by ";" or the platform
        // line separator; any exception yields what was appended so far.
        StringBuffer all = new StringBuffer();
        try {
            Setting setting = null;
            Enumeration<String> keys = mSettings.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                setting = mSettings.get(key);
                all.append(setting.toString() + (newLine ? System.getProperty("line.separator") : ";"));
            }
        } catch (Exception e) {
        }

        return all.toString();
    }

    private void loadSettings(Context context) {
        synchronized (this) {
            try {
                // A missing file leaves the empty map from the constructor in place.
                if (FileTools.privateFileExists(context, getSettingsFileName())) {
                    Object settings = FileTools.loadObjectFromPrivateFile(context, getSettingsFileName());
                    // A null result keeps the current map; a stored object that is not a Hashtable
                    // throws ClassCastException, which is swallowed without logging.
                    if (settings != null) mSettings = (Hashtable<String, Setting>) settings;
                    validateAllSettings();
                }
                // Returning here skips the fallback validation below, which already ran inside the
                // block.
                return;
            } catch (ClassCastException cce) {

            } catch (Exception e) {
                BralatroTools.logException(MccServiceRemoteSettings.class.getName(), e);
            }
            // Loading failed, so validate whatever settings are currently held
            validateAllSettings();
        }
    }

    private void saveSettings(Context context) {
        synchronized (this) {
            try {
                // Writes the whole map each time, replacing the file's previous contents with the
                // current set.
                FileTools.saveObjectToPrivateFile(context, getSettingsFileName(), mSettings, true);
            } catch (Exception e) {
                BralatroTools.logException(MccServiceRemoteSettings.class.getName(), e);
            }
        }
    }

    private void hasSettingKey(String domain, String key) {
        String k = domain.toLowerCase(Locale.US) + "/" + key.toLowerCase();
        mSettings.containsKey(k);
    }

    /**
     * Bounds are inclusive; a value outside them removes the key entirely rather than clamping it.
     */
    private void validateLongRange(String domain, String key, long min, long max) {
        String k = domain.toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US);
        if (mSettings.containsKey(k)) {
            Setting s = mSettings.get(k);
            long l = s.getLongValue();
            if (l < min || l > max) {
                mSettings.remove(k);
            }
        }
    }

    /**
     * Same inclusive rule as validateLongRange, applied to the setting read as an int.
     */
    private void validateIntRange(String domain, String key, int min, int max) {
        String k = domain.toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US);
        if (mSettings.containsKey(k)) {
            Setting s = mSettings.get(k);
            long i = s.getIntValue();
            if (i < min || i > max) {
                mSettings.remove(k);
            }
        }
    }

    /**
     * Removes entries whose raw value is null so string getters return the caller's default
     * instead of null.
     */
    private void removeNullSetting(String domain, String key) {
        String k = domain.toLowerCase(Locale.US) + "/" + key.toLowerCase(Locale.US);
        if (mSettings.containsKey(k)) {
            Setting s = mSettings.get(k);
            String v = s.getValue();
            if (v == null) {
                mSettings.remove(k);
            }
        }
    }

    /**
     * Runs after construction, after loading and after each changing parse, so the getters never
     * see a value outside these bounds.
     */
    private void validateAllSettings() {
        hasSettingKey(getDomain(), "DataMonitorEnabled");
        validateLongRange(getDomain(), "DataMonitor/Interval", 3600000L, 86400000L);
        removeNullSetting(getDomain(), "CollectionType");
        hasSettingKey(getDomain(), "AutoAlertsEnabled");
        hasSettingKey(getDomain(), "CallEventsEnabled");
        hasSettingKey(getDomain(), "GpsForAutoAlertsEnabled");
        validateLongRange(getDomain(), "DataSendingInterval", 600000L, 172800000L);
        validateLongRange(getDomain(), "SettingsCheckInterval", 600000L, 172800000L);
        hasSettingKey(getDomain(), "SendDataOverWifiOnly");
        hasSettingKey(getDomain(), "WifiEvent/Enabled");
        hasSettingKey(getDomain(), "CollectCellChanges");
        validateIntRange(getDomain(), "MaxWifiHotspots", 0, 1000);
        validateIntRange(getDomain(), "MaxCellNeighbours", 0, 1000);
        hasSettingKey(getDomain(), "ClassifyCallSetupFailure");
        hasSettingKey(getDomain(), "CallServiceTrackingEnabled");
        hasSettingKey(getDomain(), "DroppedCallServiceTrackingEnabled");
        removeNullSetting(getDomain(), "TestScript");
        removeNullSetting(getDomain(), "OnDemandTestScript");
        hasSettingKey(getDomain(), "Heartbeat/Enabled");
        validateLongRange(getDomain(), "Heartbeat/Interval", 900000L, 172800000L);
        // A lower bound of -1 lets -1 through while rejecting any value below it.
        validateLongRange(getDomain(), "Heartbeat/LocationAccuracyThreshold", -1, 2147483647L);
        validateLongRange(getDomain(), "Heartbeat/LocationAgeThreshold", -1, 2147483647L);
        validateLongRange(getDomain(), "AutoAlert/MinimumDuration", 0, 1800000L);
        validateLongRange(getDomain(), "Speedtest/DownloadSampleDuration", 0, 60000);
        validateLongRange(getDomain(), "Speedtest/UploadSampleDuration", 0, 60000);
        hasSettingKey(getDomain(), "Operator/SupportsVolte");
        // MOS Testing settings
        hasSettingKey(getDomain(), "Call/MosTestingEnabled");
        validateLongRange(getDomain(), "Call/MosTestingInterval", 30000L, 3600000L);
        removeNullSetting(getDomain(), "Call/MosTestingUrl");
        // MosTestingSampleMaxPings must lie between 1 and 100; 0 is removed.
        validateLongRange(getDomain(), "Call/MosTestingSampleMaxPings", 1, 100);
        validateLongRange(getDomain(), "Call/MosTestingSampleMaxTime", 10000L, 120000L);
        validateLongRange(getDomain(), "Call/MosTestingMaxDuration", 10000L, 7200000L);
        validateLongRange(getDomain(), "Call/MosTestingStartDelay", 0, 600000L);
        validateLongRange(getDomain(), "Call/MosTestingInterPingDelay", 0, 60000L);
        // Video stream session settings
        validateLongRange(getDomain(), "VideoStreamSession/SequenceDuration", 10000L, 120000L);
    }
}
