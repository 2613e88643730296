/*
 * Holds screen and dialog names that are reported to analytics, and passes the screen-name lookup
 * on to AppConfig. Some fields are public and final, while the dashboard field is public and not
 * final, so a write to it changes what its getter returns.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ScreenNames2 {

    public static final ScreenNames2 INSTANCE = new ScreenNames2();

    @NotNull
    private static final String currentBalanceValue = "current Balance";

    @NotNull
    public static final String welcomeScreenValue = "Welcome Screen";

    @NotNull
    public static final String verifyNumberScreenValue = "Verify Number Screen";

    @NotNull
    private static final String settingDialogValue = "Setting Dialog";

    @NotNull
    public static final String byobSavedOfferScreenValue = "Byob Saved Offer Screen";

    @NotNull
    private static final String subscribePressedValue = "Subscribe Pressed: ";

    @NotNull
    public static final String firstTimeDialogValue = "First Time Dialog";

    @NotNull
    public static final String byobNewOfferScreenValue = "Byob New Offer Screen";

    @NotNull
    public static final String myWorldScreenValue = "My World Screen";

    /**
     * Not final, unlike DASHBOARD_SCREEN_VALUE below, which holds the same text; a write here
     * changes getDashboardScreenValue() but not that constant.
     */
    @NotNull
    public static String dashboardScreenValue = "Dashboard Screen";

    @NotNull
    private static String insuranceWebScreenValue = "Insurance Web Screen";

    /**
     * A compile-time constant, copied into calling classes when they are compiled.
     */
    public static final int SLOT_LIMIT = 8;

    private ScreenNames2() {
    }

    @NotNull
    public static String getWelcomeScreenValue() {
        return welcomeScreenValue;
    }

    @NotNull
    public static String getVerifyNumberScreenValue() {
        return verifyNumberScreenValue;
    }

    @NotNull
    public static String getByobSavedOfferScreenValue() {
        return byobSavedOfferScreenValue;
    }

    @NotNull
    public static String getFirstTimeDialogValue() {
        return firstTimeDialogValue;
    }

    @NotNull
    public static String getByobNewOfferScreenValue() {
        return byobNewOfferScreenValue;
    }

    @NotNull
    public static String getMyWorldScreenValue() {
        return myWorldScreenValue;
    }

    @NotNull
    public static String getDashboardScreenValue() {
        // Reads the field at each call, so it returns any text written to the field since.
        return dashboardScreenValue;
    }

    /** The dashboard's screen value under its upper-case name, and the screen last reported to analytics. */
    public static final String DASHBOARD_SCREEN_VALUE = "Dashboard Screen";

    /**
     * Nothing is stored here; each call asks AppConfig.INSTANCE again and returns whatever that
     * gives at that moment.
     */
    public static String screenName() {
        return AppConfig.INSTANCE.currentScreenName();
    }
}
