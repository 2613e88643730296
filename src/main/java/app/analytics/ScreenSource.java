/*
 * Supplies names for SOS alert analytics: an alert event, an alert-click event, the keys that
 * describe an alert and the values those keys take. Each get-prefixed getter returns a private
 * final constant unchanged. The methods after them return fixed space-separated labels rather than
 * these constants, so getSuccessValue() gives "Success" while getSuccessStatus() gives "Success
 * Status". All members are static, and the private constructor makes only the shared instance.
 */
package app.analytics;

public final class ScreenSource {

    public static final ScreenSource instance = new ScreenSource();

    // SOS Alert specific constants
    private static final String sosAlertEvent = "SOS_Alert";
    private static final String sosAlertClickEvent = "SOS_Alert_Click";
    /**
     * Same "Source" text as the source keys in SosAlertStrings, SosSettingEvents and
     * SosSetupEvents.
     */
    private static final String sourceKey = "Source";
    private static final String typeKey = "Type";
    /**
     * Camel-case with no separator, unlike the underscore-style failure-reason key below; keys
     * must be matched exactly.
     */
    private static final String userCountKey = "UserCount";
    private static final String actionKey = "Action";
    private static final String alertModeKey = "AlertMode";
    private static final String contactDescriptionKey = "ContactDescription";
    private static final String locationKey = "Location";
    private static final String successValue = "Success";
    private static final String failureReasonKey = "Failure_Reason";
    /**
     * This key and the values call, public, personal, all, single and cancel are lower-case, while
     * the True and False values are capitalized.
     */
    private static final String messageKey = "message";
    private static final String callValue = "call";
    private static final String publicValue = "public";
    private static final String personalValue = "personal";
    private static final String trueValue = "True";
    private static final String falseValue = "False";
    private static final String allValue = "all";
    private static final String singleValue = "single";
    /**
     * Written with a space as "App Widget", whereas SosSettingEvents uses "AppWidget" for its
     * widget source value.
     */
    private static final String appWidgetValue = "App Widget";
    private static final String cancelValue = "cancel";

    private ScreenSource() {}

    public static String getActionKey() {
        return actionKey;
    }

    public static String getAlertModeKey() {
        return alertModeKey;
    }

    public static String getAllValue() {
        return allValue;
    }

    public static String getAppWidgetValue() {
        return appWidgetValue;
    }

    public static String getCallValue() {
        return callValue;
    }

    public static String getCancelValue() {
        return cancelValue;
    }

    public static String getContactDescriptionKey() {
        return contactDescriptionKey;
    }

    public static String getFailureReasonKey() {
        return failureReasonKey;
    }

    public static String getFalseValue() {
        return falseValue;
    }

    public static String getLocationKey() {
        return locationKey;
    }

    public static String getMessageKey() {
        return messageKey;
    }

    public static String getPersonalValue() {
        return personalValue;
    }

    public static String getPublicValue() {
        return publicValue;
    }

    public static String getSosAlertClickEvent() {
        return sosAlertClickEvent;
    }

    public static String getSingleValue() {
        return singleValue;
    }

    public static String getSosAlertEvent() {
        return sosAlertEvent;
    }

    public static String getSourceKey() {
        return sourceKey;
    }

    public static String getSuccessValue() {
        return successValue;
    }

    public static String getTrueValue() {
        return trueValue;
    }

    public static String getTypeKey() {
        return typeKey;
    }

    public static String getUserCountKey() {
        return userCountKey;
    }

    // Names and values its callers use.
    public static String getSuccessStatus() {
        return "Success Status";
    }
    public static String getContactSource() {
        return "Contact Source";
    }
    public static String getSosSource() {
        return "Sos Source";
    }
    public static String getSourceLabel() {
        return "Source Label";
    }
    public static String getDefaultAction() {
        return "Default Action";
    }
    public static String getAlertSource() {
        return "Alert Source";
    }
    /**
     * Has no get- prefix, unlike the other label methods here, and returns "Sos Notification".
     */
    public static String sosNotification() {
        return "Sos Notification";
    }
}
