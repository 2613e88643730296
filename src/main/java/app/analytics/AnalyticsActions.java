package app.analytics;

public final class AnalyticsActions {

    public static final AnalyticsActions instance = new AnalyticsActions();

    // Core toggle event constants
    private static String turnToggleEvent = "My_Account_Turn_Toggle";
    private static String turnToggleKey = "Turn_Toggle";
    /**
     * Capitalized "On"/"Off"; IslamAlertEvents uses all caps.
     */
    private static String onValue = "On";
    private static String offValue = "Off";
    private static String toggleTypeKey = "Toggle_Type";

    // Toggle type values
    private static String internationalRoamingValue = "International Roaming";
    private static String dataBarringValue = "Data Barring";
    private static String balanceSaverValue = "Balance Saver";

    // Status and response constants
    private static String responseKey = "Response";
    private static String successValue = "Success";
    private static String failureValue = "Failure";
    private static String failureReasonKey = "Failure_Reason";

    /**
     * Compile-time constant: callers copy the value, so changing it requires rebuilding them.
     */
    public static final int maxToggleCount = 8;

    private AnalyticsActions() {}

    public static String getFailureReasonKey() {
        return failureReasonKey;
    }

    public static String getTurnToggleEvent() {
        return turnToggleEvent;
    }

    public static String getResponseKey() {
        return responseKey;
    }

    public static String getFailureValue() {
        return failureValue;
    }

    public static String getSuccessValue() {
        return successValue;
    }

    public static String getToggleTypeKey() {
        return toggleTypeKey;
    }

    public static String getOffValue() {
        return offValue;
    }

    public static String getOnValue() {
        return onValue;
    }

    public static String getTurnToggleKey() {
        return turnToggleKey;
    }
}
