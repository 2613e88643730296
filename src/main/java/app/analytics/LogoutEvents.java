/*
 * Names the logout event and two keys: one reporting that the user logged out and one reporting
 * the logout type, which has two values. The two lower-case methods return literals that have no
 * field behind them.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class LogoutEvents {

    public static final LogoutEvents INSTANCE = new LogoutEvents();

    /**
     * Same text as logout(), while logoutEvent() returns "Logout Event"; despite their similar
     * names, getLogoutEvent() and logoutEvent() give different text.
     */
    @NotNull
    private static final String logoutEvent = "Logout";

    @NotNull
    private static final String userLogoutKey = "User_Logout";

    @NotNull
    private static final String loggedOutValue = "Logged Out";

    /**
     * Takes one of the next two values, which tell logging out of this device apart from logging
     * out of every device.
     */
    @NotNull
    private static final String logoutTypeKey = "Logout_Type";

    @NotNull
    private static final String logoutFromThisDeviceValue = "Logout from This Device";

    @NotNull
    private static final String logoutFromAllDevicesValue = "Logout from All Devices";

    private LogoutEvents() {
    }

    @NotNull
    public static String getLogoutEvent() {
        return logoutEvent;
    }

    @NotNull
    public static String getUserLogoutKey() {
        return userLogoutKey;
    }

    @NotNull
    public static String getLoggedOutValue() {
        return loggedOutValue;
    }

    @NotNull
    public static String getLogoutTypeKey() {
        return logoutTypeKey;
    }

    @NotNull
    public static String getLogoutFromThisDeviceValue() {
        return logoutFromThisDeviceValue;
    }

    @NotNull
    public static String getLogoutFromAllDevicesValue() {
        return logoutFromAllDevicesValue;
    }

    // Names and values its callers use.
    public static String logout() {
        // Returns fixed literals, so these texts change only when the methods are edited.
        return "Logout";
    }
    public static String logoutEvent() {
        return "Logout Event";
    }
}
