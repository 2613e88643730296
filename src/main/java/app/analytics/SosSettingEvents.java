package app.analytics;

public final class SosSettingEvents {

    public static final SosSettingEvents instance = new SosSettingEvents();

    private static final String sosSettingDialogEvent = "SOS_Setting_Dialog";
    /**
     * "AlertState" has no underscore, unlike most keys in the other classes.
     */
    private static final String alertStateKey = "AlertState";
    private static final String sourceKey = "Source";
    /**
     * No space in "AppWidget", unlike ScreenSource's "App Widget".
     */
    private static final String appWidgetValue = "AppWidget";
    private static final String enableValue = "Enable";
    private static final String disableValue = "Disable";

    private SosSettingEvents() {}

    public final String getAlertStateKey() {
        return alertStateKey;
    }

    public final String getAppWidgetValue() {
        return appWidgetValue;
    }

    public final String getDisableValue() {
        return disableValue;
    }

    public final String getEnableValue() {
        return enableValue;
    }

    public final String getSosSettingDialogEvent() {
        return sosSettingDialogEvent;
    }

    public final String getSourceKey() {
        return sourceKey;
    }
}
