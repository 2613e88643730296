/*
 * Holds the strings for the resend-OTP request event as private constants; the getters return the
 * success key and its true and false values.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ResendOtpEvents {

    public static final ResendOtpEvents INSTANCE = new ResendOtpEvents();

    @NotNull
    private static final String requestResendOtpEvent = "RequestResendOTP";

    @NotNull
    private static final String typeKey = "Type";

    @NotNull
    private static final String successKey = "Success";

    @NotNull
    private static final String failureReasonKey = "Failure_Reason";

    @NotNull
    private static final String trueValue = "True";

    @NotNull
    private static final String falseValue = "False";

    private ResendOtpEvents() {
    }

    @NotNull
    public static String getSuccessKey() {
        return successKey;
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
