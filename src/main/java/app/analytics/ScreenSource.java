package app.analytics;

public final class ScreenSource {

    /**
     * Single instance with a private constructor; every string is a fixed static.
     */
    public static final ScreenSource instance = new ScreenSource();

    // SOS Alert specific constants
    private static final String sosAlertEvent = "SOS_Alert";
    private static final String sosAlertClickEvent = "SOS_Alert_Click";
    private static final String sourceKey = "Source";
    private static final String typeKey = "Type";
    private static final String userCountKey = "UserCount";
    private static final String actionKey = "Action";
    private static final String alertModeKey = "AlertMode";
    private static final String contactDescriptionKey = "ContactDescription";
    private static final String locationKey = "Location";
    private static final String successValue = "Success";
    private static final String failureReasonKey = "Failure_Reason";
    /**
     * Lowercase "message", unlike the capitalized keys around it; keep the exact case.
     */
    private static final String messageKey = "message";
    private static final String callValue = "call";
    private static final String publicValue = "public";
    private static final String personalValue = "personal";
    /**
     * Flags are sent as the strings "True" and "False", capitalized, not as booleans.
     */
    private static final String trueValue = "True";
    private static final String falseValue = "False";
    private static final String allValue = "all";
    private static final String singleValue = "single";
    /**
     * Written with a space, "App Widget"; SosSettingEvents uses "AppWidget" with no space.
     */
    private static final String appWidgetValue = "App Widget";
    /**
     * Lowercase "cancel"; NegativeFeedbackSelectionEvents uses "Cancel".
     */
    private static final String cancelValue = "cancel";

    private ScreenSource() {}

    public final String getActionKey() {
        return actionKey;
    }

    public final String getAlertModeKey() {
        return alertModeKey;
    }

    public final String getAllValue() {
        return allValue;
    }

    public final String getAppWidgetValue() {
        return appWidgetValue;
    }

    public final String getCallValue() {
        return callValue;
    }

    public final String getCancelValue() {
        return cancelValue;
    }

    public final String getContactDescriptionKey() {
        return contactDescriptionKey;
    }

    public final String getFailureReasonKey() {
        return failureReasonKey;
    }

    public final String getFalseValue() {
        return falseValue;
    }

    public final String getLocationKey() {
        return locationKey;
    }

    public final String getMessageKey() {
        return messageKey;
    }

    public final String getPersonalValue() {
        return personalValue;
    }

    public final String getPublicValue() {
        return publicValue;
    }

    public final String getSosAlertClickEvent() {
        return sosAlertClickEvent;
    }

    public final String getSingleValue() {
        return singleValue;
    }

    public final String getSosAlertEvent() {
        return sosAlertEvent;
    }

    public final String getSourceKey() {
        return sourceKey;
    }

    public final String getSuccessValue() {
        return successValue;
    }

    public final String getTrueValue() {
        return trueValue;
    }

    public final String getTypeKey() {
        return typeKey;
    }

    public final String getUserCountKey() {
        return userCountKey;
    }
}
