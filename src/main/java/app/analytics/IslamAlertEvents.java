package app.analytics;

public final class IslamAlertEvents {

    public static final IslamAlertEvents instance = new IslamAlertEvents();

    /**
     * The event name carries the "Main_" prefix.
     */
    private static final String islamAlertToggleEvent = "Main_Islam_Alert_Toggle";
    private static final String toggleButtonStateKey = "Toggle_Button_State";
    /**
     * All caps, "ON"/"OFF"; AnalyticsActions uses "On"/"Off".
     */
    private static final String onValue = "ON";
    private static final String offValue = "OFF";

    private IslamAlertEvents() {}

    public final String getIslamAlertToggleEvent() {
        return islamAlertToggleEvent;
    }

    public final String getOffValue() {
        return offValue;
    }

    public final String getOnValue() {
        return onValue;
    }

    public final String getToggleButtonStateKey() {
        return toggleButtonStateKey;
    }
}
