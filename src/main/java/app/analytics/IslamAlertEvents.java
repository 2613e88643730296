/*
 * Supplies the alert toggle event name, its button-state key and the two state values through
 * static getters over private final constants. The values are upper-case ON and OFF, unlike the
 * mixed-case On and Off in AnalyticsActions, so the two sets are not interchangeable.
 */
package app.analytics;

public final class IslamAlertEvents {

    public static final IslamAlertEvents instance = new IslamAlertEvents();

    private static final String islamAlertToggleEvent = "Main_Islam_Alert_Toggle";
    private static final String toggleButtonStateKey = "Toggle_Button_State";
    private static final String onValue = "ON";
    private static final String offValue = "OFF";

    private IslamAlertEvents() {}

    public static String getIslamAlertToggleEvent() {
        return islamAlertToggleEvent;
    }

    public static String getOffValue() {
        return offValue;
    }

    public static String getOnValue() {
        return onValue;
    }

    public static String getToggleButtonStateKey() {
        return toggleButtonStateKey;
    }
}
