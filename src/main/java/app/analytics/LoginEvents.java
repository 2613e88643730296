/*
 * Names the login event and its keys for login type, success, failure reason and signup bonus,
 * plus the four login-type values. Every field is public and final, and each getter returns its
 * field unchanged. loginRequired() instead returns a literal that has no field behind it.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class LoginEvents {

    public static final LoginEvents INSTANCE = new LoginEvents();

    @NotNull
    public static final String loginEvent = "Login";

    @NotNull
    public static final String loginTypeKey = "Login_Type";

    /**
     * Sent alongside the failure-reason key below, so success and failure share this one event
     * name and are told apart by the attributes.
     */
    @NotNull
    public static final String loginSuccessKey = "Login_Success";

    @NotNull
    public static final String loginFailureReasonKey = "Login_Failure_Reason";

    /**
     * The four values from here on are the texts that can be reported under the login-type key;
     * they differ only in wording, so each one must be matched exactly.
     */
    @NotNull
    public static final String loginWithJazzConnectValue = "Login with Jazz Connect";

    @NotNull
    public static final String loginWithHeJazzConnectValue = "Login with HE Jazz Connect";

    @NotNull
    public static final String loginWithFacebookValue = "Login with Facebook";

    @NotNull
    public static final String loginWithNonJazzValue = "Login with Non Jazz";

    /**
     * Reported under the same event as the login keys above.
     */
    @NotNull
    public static final String signupBonusKey = "Signup_Bonus";

    private LoginEvents() {
    }

    @NotNull
    public static String getLoginEvent() {
        return loginEvent;
    }

    @NotNull
    public static String getLoginTypeKey() {
        return loginTypeKey;
    }

    @NotNull
    public static String getLoginSuccessKey() {
        return loginSuccessKey;
    }

    @NotNull
    public static String getLoginFailureReasonKey() {
        return loginFailureReasonKey;
    }

    @NotNull
    public static String getLoginWithJazzConnectValue() {
        return loginWithJazzConnectValue;
    }

    @NotNull
    public static String getLoginWithHeJazzConnectValue() {
        return loginWithHeJazzConnectValue;
    }

    @NotNull
    public static String getLoginWithFacebookValue() {
        return loginWithFacebookValue;
    }

    @NotNull
    public static String getLoginWithNonJazzValue() {
        return loginWithNonJazzValue;
    }

    @NotNull
    public static String getSignupBonusKey() {
        return signupBonusKey;
    }

    // Names and values its callers use.
    public static String loginRequired() {
        // Returns a fixed literal, so its text changes only when this method is edited.
        return "Login Required";
    }
}
