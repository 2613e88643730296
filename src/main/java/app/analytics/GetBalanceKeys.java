/*
 * Names a balance request analytics event and its two parameter keys, total bill and balance, as
 * private constants that callers reach through static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class GetBalanceKeys {

    public static final GetBalanceKeys INSTANCE = new GetBalanceKeys();

    /**
     * The event name is stored as balanceRequest, so getBalance returns the Balance parameter key,
     * not the event name.
     */
    @NotNull
    private static final String balanceRequest = "Get_Balance";
    @NotNull
    private static final String totalBill = "Total_Bill";
    @NotNull
    private static final String balance = "Balance";

    private GetBalanceKeys() {
    }

    @NotNull
    public static String getBalance() {
        return balance;
    }

    @NotNull
    public static String getBalanceRequest() {
        return balanceRequest;
    }

    @NotNull
    public static String getTotalBill() {
        return totalBill;
    }
}
