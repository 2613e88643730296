/*
 * Names the OTP-generation request event, its keys for type, success, failure reason and source, a
 * verify-PIN screen value and the true and false values. Every field is public and final.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RequestOtpEvents {

    public static final RequestOtpEvents INSTANCE = new RequestOtpEvents();

    @NotNull
    public static final String requestGenerateOtpEvent = "RequestGenerateOTP";

    @NotNull
    public static final String typeKey = "Type";

    /**
     * Here "Success" is a key, whereas RbtSubscribeEvents holds the same text as a value.
     */
    @NotNull
    public static final String successKey = "Success";

    @NotNull
    public static final String failureReasonKey = "Failure_Reason";

    @NotNull
    public static final String sourceKey = "Source";

    /**
     * No getter returns this value, so callers read the field directly.
     */
    @NotNull
    public static final String verifyPinScreenValue = "Verify PIN Screen";

    @NotNull
    public static final String trueValue = "True";

    @NotNull
    public static final String falseValue = "False";

    private RequestOtpEvents() {
    }

    @NotNull
    public static String getRequestGenerateOtpEvent() {
        return requestGenerateOtpEvent;
    }

    @NotNull
    public static String getTypeKey() {
        return typeKey;
    }

    @NotNull
    public static String getSuccessKey() {
        return successKey;
    }

    @NotNull
    public static String getFailureReasonKey() {
        return failureReasonKey;
    }

    @NotNull
    public static String getSourceKey() {
        return sourceKey;
    }

    @NotNull
    public static String getTrueValue() {
        return trueValue;
    }

    @NotNull
    public static String getFalseValue() {
        return falseValue;
    }
}
