/*
 * Holds string names and values for account-toggle analytics events, exposed as public static
 * fields and static getters. Each getter returns its field's current value. The fields are not
 * final, so reassigning one changes what its getter returns for every caller. The later methods
 * return fixed, space-separated labels that differ from the underscore-style fields. All members
 * are static, and the private constructor makes only the instance field.
 */
package app.analytics;

public final class AnalyticsActions {

    public static final AnalyticsActions instance = new AnalyticsActions();

    // Core toggle event constants
    public static String turnToggleEvent = "My_Account_Turn_Toggle";
    public static String turnToggleKey = "Turn_Toggle";
    /**
     * Mixed-case "On" and "Off"; IslamAlertEvents uses upper-case "ON" and "OFF", so the two sets
     * are not interchangeable.
     */
    public static String onValue = "On";
    public static String offValue = "Off";
    public static String toggleTypeKey = "Toggle_Type";

    // Toggle type values
    public static String internationalRoamingValue = "International Roaming";
    public static String dataBarringValue = "Data Barring";
    public static String balanceSaverValue = "Balance Saver";

    // Status and response constants
    public static String responseKey = "Response";
    public static String successValue = "Success";
    public static String failureValue = "Failure";
    public static String failureReasonKey = "Failure_Reason";

    /**
     * Final and fixed at 8, unlike the reassignable string fields above.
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

    // Names and values its callers use.
    public static String subscribeAction() {
        return "Subscribe Action";
    }
    public static String unsubscribeAction() {
        return "Unsubscribe Action";
    }
    public static String subscribeLabel() {
        return "Subscribe Label";
    }
    public static String unsubscribeLabel() {
        return "Unsubscribe Label";
    }
    /**
     * Returns the same "Event Name" text as AnalyticsKeys.eventName().
     */
    public static String eventName() {
        return "Event Name";
    }
    public static String pageName() {
        return "Page Name";
    }
}
