/*
 * Holds keys for a recharge summary: current balance, first and last recharge dates, and total
 * amount and count. No event name is defined here; each getter returns a private constant.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RechargeSummaryKeys {

    public static final RechargeSummaryKeys INSTANCE = new RechargeSummaryKeys();

    @NotNull
    private static final String currentBalanceKey = "Current_Balance";

    /**
     * The first and last recharge dates are sent under two separate keys.
     */
    @NotNull
    private static final String firstRechargeDateKey = "First_Reacharge_Date";

    @NotNull
    private static final String lastRechargeDateKey = "Last_Recharge_Date";

    /**
     * The total amount and the number of recharges are separate keys.
     */
    @NotNull
    private static final String totalRechargeAmountKey = "Total_Recharge_Amount";

    @NotNull
    private static final String totalRechargesKey = "Total_Recharges";

    private RechargeSummaryKeys() {
    }

    @NotNull
    public static String getCurrentBalanceKey() {
        return currentBalanceKey;
    }

    @NotNull
    public static String getFirstRechargeDateKey() {
        return firstRechargeDateKey;
    }

    @NotNull
    public static String getLastRechargeDateKey() {
        return lastRechargeDateKey;
    }

    @NotNull
    public static String getTotalRechargeAmountKey() {
        return totalRechargeAmountKey;
    }

    @NotNull
    public static String getTotalRechargesKey() {
        return totalRechargesKey;
    }
}
