/*
 * Names the event logged when a mobile number is entered at login, with keys for whether the
 * number succeeded and why it failed. All three are private constants, each with its own getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class LoginMobileNumberEvents {

    public static final LoginMobileNumberEvents INSTANCE = new LoginMobileNumberEvents();

    @NotNull
    private static final String loginMobileNumberEnteredEvent = "Login_Mobile_Number_Entered";

    @NotNull
    private static final String numberSuccessKey = "Number_Success";

    /**
     * Several other classes hold the same "Failure_Reason" text, each in its own field.
     */
    @NotNull
    private static final String failureReasonKey = "Failure_Reason";

    private LoginMobileNumberEvents() {
    }

    @NotNull
    public static String getLoginMobileNumberEnteredEvent() {
        return loginMobileNumberEnteredEvent;
    }

    @NotNull
    public static String getNumberSuccessKey() {
        return numberSuccessKey;
    }

    @NotNull
    public static String getFailureReasonKey() {
        return failureReasonKey;
    }
}
