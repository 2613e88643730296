/*
 * Defines the PIN resent event name, the OTP type and source keys, and the login, history and
 * recharge values as public constants. Only the event name and the OTP type key have getters, so
 * the rest are read as fields.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PinResendKeys {

    public static final PinResendKeys INSTANCE = new PinResendKeys();

    @NotNull
    public static final String pinResent = "PIN_Resent";
    @NotNull
    public static final String otpType = "OTP_Type";
    @NotNull
    public static final String source = "Source";
    @NotNull
    public static final String login = "Login";
    @NotNull
    public static final String history = "History";
    @NotNull
    public static final String recharge = "Recharge";

    private PinResendKeys() {
    }

    @NotNull
    public static String getOtpType() {
        return otpType;
    }

    @NotNull
    public static String getPinResent() {
        return pinResent;
    }
}
