/*
 * Holds the prayer alert toggle event name, a toggle-state key with ON and OFF values, and a
 * prayer name key with five prayer values. All are public constants with static getters, and two
 * helper methods return enabled and disabled value texts.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PrayerAlertKeys {

    public static final PrayerAlertKeys INSTANCE = new PrayerAlertKeys();

    @NotNull
    public static final String prayerAlertToggle = "Prayer_Alert_Toggle";
    @NotNull
    public static final String toggleButtonState = "Toggle_Button_State";
    /**
     * ON and OFF are different texts from the Enabled Value and Disabled Value strings the helper
     * methods return, so events sent with one pair will not match events sent with the other.
     */
    @NotNull
    public static final String on = "ON";
    @NotNull
    public static final String off = "OFF";
    @NotNull
    public static final String prayerName = "Prayer_Name";
    /**
     * The five prayer values are plain names with no prefix, so each getter's result can be passed
     * directly as the Prayer_Name parameter value.
     */
    @NotNull
    public static final String fajr = "Fajr";
    @NotNull
    public static final String zuhr = "Zuhr";
    @NotNull
    public static final String asr = "Asr";
    @NotNull
    public static final String maghrib = "Maghrib";
    @NotNull
    public static final String isha = "Isha";

    private PrayerAlertKeys() {
    }

    @NotNull
    public static String getAsr() {
        return asr;
    }

    @NotNull
    public static String getFajr() {
        return fajr;
    }

    @NotNull
    public static String getIsha() {
        return isha;
    }

    @NotNull
    public static String getMaghrib() {
        return maghrib;
    }

    @NotNull
    public static String getOff() {
        return off;
    }

    @NotNull
    public static String getOn() {
        return on;
    }

    @NotNull
    public static String getPrayerAlertToggle() {
        return prayerAlertToggle;
    }

    @NotNull
    public static String getPrayerName() {
        return prayerName;
    }

    @NotNull
    public static String getToggleButtonState() {
        return toggleButtonState;
    }

    @NotNull
    public static String getZuhr() {
        return zuhr;
    }

    // Names and values its callers use.
    public static String enabledValue() {
        // Each helper returns a fixed literal on every call and reads no field, so its result
        // stays the same even if the toggle constants above change.
        return "Enabled Value";
    }
    public static String disabledValue() {
        return "Disabled Value";
    }
}
