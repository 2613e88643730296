/*
 * Gathers screen-name texts for analytics: the Screen parameter key, a dialog-opened event name
 * and one text per screen, most of them public constants, some also behind static getters. Two
 * values are copied from ScreenNames2 during class initialisation. currentScreen asks AppConfig
 * for the screen name on each call, and SessionInfo passes the session id through from
 * AnalyticsParams.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ScreenNames {

    public static final ScreenNames INSTANCE = new ScreenNames();

    @NotNull
    public static final String nonOperatorDialogOpened = "Non_Jazz_Dialog_Opened";

    @NotNull
    public static final String screen = "Screen";

    /**
     * dashboardScreen holds the same Dashboard Screen text as DASHBOARD_SCREEN below;
     * getDashboardScreen and the dashboardScreen() method both return this field.
     */
    @NotNull
    public static final String dashboardScreen = "Dashboard Screen";


    public static final String packagesScreen = "Packages Screen";
    public static final String whatsNewScreen = "Whats New Screen";
    public static final String settingsScreen = "Settings Screen";
    private static final  String dailyRewardScreen = "Daily Reward Screen";
    private static final  String mobileWalletScreen = "Jazz Cash Screen";
    public static final String creditDebitCardScreen = "Credit Debit Card Screen";
    public static final String scratchCardScreen = "Scratch Card Screen";
    public static final String recommendedSectionScreen = "Recommended Section Screen";
    public static final String myAccountScreen="My Account Screen";
    public static final String moreServicesScreen="More Services Screen";
    public static final String inviteAFriendScreen = "Invite a friend Screen";
    public static final String viewHistoryScreen = "View History Screen";
    public static final String supportScreen = "Support Screen";
    public static final String submitComplaintScreen = "Submit a complaint Screen";
    public static final String feedbackScreen = "Feedback Screen";
    public static final String taxCertificateScreen = "Tax Certificate Screen";
    public static final String dynamicDashboardPackagesWidgetScreen = "Dynamic Dashboard Packages Widget Screen";
    /** The special-offers screen (its screen view and offer pop-up events). */
    public static final String specialGarveVo = "Special Offers Screen";




    private ScreenNames() {
    }

    @NotNull
    public static String getDashboardScreen() {
        return dashboardScreen;
    }

    @NotNull
    public static String getFeedbackScreen() {
        return feedbackScreen;
    }

    @NotNull
    public static String getInviteAFriendScreen() {
        return inviteAFriendScreen;
    }

    @NotNull
    public static String getMyAccountScreen() {
        return myAccountScreen;
    }

    @NotNull
    public static String getNonOperatorDialogOpened() {
        return nonOperatorDialogOpened;
    }

    @NotNull
    public static String getPackagesScreen() {
        return packagesScreen;
    }

    @NotNull
    public static String getScreen() {
        return screen;
    }

    @NotNull
    public static String getTaxCertificateScreen() {
        return taxCertificateScreen;
    }

    @NotNull
    public static String getViewHistoryScreen() {
        return viewHistoryScreen;
    }

    // The screen values request and screen events name, the same texts ScreenNames2 holds, the
    // screen last reported to analytics, and the analytics session.

    public static final String dashboardScreenValue = ScreenNames2.getDashboardScreenValue();
    /**
     * This field and dashboardScreenValue are set once while ScreenNames is initialised, and the
     * getter call above also initialises ScreenNames2 if it has not been initialised yet. Their
     * getters return these stored copies without asking ScreenNames2 again.
     * getDashboardScreenValue returns the copied value, while getDashboardScreen returns the local
     * literal, and the two need not be equal.
     */
    public static final String byobSavedOfferScreenValue = ScreenNames2.byobSavedOfferScreenValue;

    @NotNull
    public static String getDashboardScreenValue() {
        return dashboardScreenValue;
    }

    @NotNull
    public static String getByobSavedOfferScreenValue() {
        return byobSavedOfferScreenValue;
    }

    /**
     * dashboardScreen() shares its name with the dashboardScreen field; Java keeps fields and
     * methods in separate namespaces, so both resolve, and this method returns the local Dashboard
     * Screen text, not dashboardScreenValue.
     */
    @NotNull
    public static String dashboardScreen() {
        return dashboardScreen;
    }

    /**
     * Unlike the constants, this calls AppConfig.INSTANCE.currentScreenName() on every call, so
     * the result is whatever that call returns at that moment; nothing is cached in this class.
     */
    @NotNull
    public static String currentScreen() {
        return AppConfig.INSTANCE.currentScreenName();
    }

    /**
     * SessionInfo has a private constructor and only a static method, so it acts as a namespace;
     * getSessionId reads AnalyticsParams.INSTANCE on each call and stores nothing.
     */
    public static final class SessionInfo {
        private SessionInfo() {}

        @NotNull
        public static String getSessionId() {
            return AnalyticsParams.INSTANCE.getSessionId();
        }
    }

    // Names and values its callers use.
    public static final String humBurgerDialog = "Hum Burger Dialog";
    /**
     * DASHBOARD_SCREEN and MY_ACCOUNT_SCREEN repeat the texts of dashboardScreen and
     * myAccountScreen under upper-case names, so the two spellings give equal strings.
     */
    public static final String DASHBOARD_SCREEN = "Dashboard Screen";
    public static final String shopPackages = "Shop Packages";
    public static String guestRestriction() {
        return "Guest Restriction";
    }
    public static String jazzCashAccountContact() {
        return "Jazz Cash Account Contact";
    }
    public static final String otpVerificationScreen = "Otp Verification Screen";
    public static final String MY_ACCOUNT_SCREEN = "My Account Screen";
    public static final String magicBundleLocalBundleLogScreenName = "Magic Bundle Local Bundle Log Screen Name";
}
