/*
 * Names the login-started event, its type key and the values that key may take. All fields are
 * private constants, read through the getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class LoginStartedEvents {

    public static final LoginStartedEvents INSTANCE = new LoginStartedEvents();

    @NotNull
    private static final String loginStartedEvent = "Login_Started";

    @NotNull
    private static final String loginStartedTypeKey = "Login_Started_Type";

    /**
     * Differs from the next value only by its suffix, so the two login starts are reported as
     * separate values.
     */
    @NotNull
    private static final String jazzConnectHeValue = "JazzConnect HE";

    @NotNull
    private static final String jazzConnectValue = "JazzConnect";

    @NotNull
    private static final String facebookValue = "Facebook";

    /**
     * The value reported when a login is started without an account.
     */
    @NotNull
    private static final String guestValue = "Guest";

    private LoginStartedEvents() {
    }

    @NotNull
    public static String getLoginStartedEvent() {
        return loginStartedEvent;
    }

    @NotNull
    public static String getLoginStartedTypeKey() {
        return loginStartedTypeKey;
    }

    @NotNull
    public static String getJazzConnectHeValue() {
        return jazzConnectHeValue;
    }

    @NotNull
    public static String getJazzConnectValue() {
        return jazzConnectValue;
    }

    @NotNull
    public static String getGuestValue() {
        return guestValue;
    }
}
