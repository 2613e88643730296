/*
 * Keeps the PIN verify screen name, two login texts, the PIN_Resent event name and the validate
 * success and failed texts as private constants; only the two login texts have static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PinVerifyKeys {

    public static final PinVerifyKeys INSTANCE = new PinVerifyKeys();

    @NotNull
    private static final String pinVerifyScreen = "PIN Verify Screen";
    @NotNull
    private static final String loginWithOperatorConnect = "Login with Jazz Connect";
    @NotNull
    private static final String loginWithFacebook = "Login with Facebook";
    /**
     * pinResent holds the same PIN_Resent literal as PinResendKeys.pinResent.
     */
    @NotNull
    private static final String pinResent = "PIN_Resent";
    @NotNull
    private static final String pinValidateSuccess = "PIN Validate Success";
    @NotNull
    private static final String pinValidateFailed = "PIN Validate Failed";

    private PinVerifyKeys() {
    }

    @NotNull
    public static String getLoginWithFacebook() {
        return loginWithFacebook;
    }

    @NotNull
    public static String getLoginWithOperatorConnect() {
        return loginWithOperatorConnect;
    }
}
