/*
 * Names the recharge-started event, its source key and the places a recharge can start from. The
 * event name and key are private, and each is read through a getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RechargeStartedEvents {

    public static final RechargeStartedEvents INSTANCE = new RechargeStartedEvents();

    @NotNull
    private static final String rechargeStartedEvent = "Recharge_Started";

    @NotNull
    private static final String sourceKey = "Source";

    /**
     * "Dashboard" is different text from the "Dashboard Screen" values in AdEventKeys and
     * ScreenNames2.
     */
    @NotNull
    public static final String dashboardValue = "Dashboard";

    @NotNull
    private static final String hamburgerMenuValue = "Hamburger Menu";

    @NotNull
    private static final String searchValue = "Search";

    private RechargeStartedEvents() {
    }

    @NotNull
    public static String getRechargeStartedEvent() {
        return rechargeStartedEvent;
    }

    @NotNull
    public static String getSourceKey() {
        return sourceKey;
    }

    @NotNull
    public static String getDashboardValue() {
        return dashboardValue;
    }

    @NotNull
    public static String getSearchValue() {
        return searchValue;
    }
}
