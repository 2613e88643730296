/*
 * Supplies the SOS settings dialog event, its AlertState and Source keys, and the values Enable,
 * Disable and AppWidget through static getters over private final constants.
 */
package app.analytics;

public final class SosSettingEvents {

    public static final SosSettingEvents instance = new SosSettingEvents();

    private static final String sosSettingDialogEvent = "SOS_Setting_Dialog";
    private static final String alertStateKey = "AlertState";
    private static final String sourceKey = "Source";
    /**
     * Written as one word, "AppWidget", while ScreenSource's widget value is "App Widget"; the two
     * strings are not equal.
     */
    private static final String appWidgetValue = "AppWidget";
    private static final String enableValue = "Enable";
    private static final String disableValue = "Disable";

    private SosSettingEvents() {}

    public static String getAlertStateKey() {
        return alertStateKey;
    }

    public static String getAppWidgetValue() {
        return appWidgetValue;
    }

    public static String getDisableValue() {
        return disableValue;
    }

    public static String getEnableValue() {
        return enableValue;
    }

    public static String getSosSettingDialogEvent() {
        return sosSettingDialogEvent;
    }

    public static String getSourceKey() {
        return sourceKey;
    }
}
