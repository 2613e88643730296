/*
 * Names the balance-refresh event, the screen and type keys it carries, and the two values the
 * type may take. The string fields are public and not final, so a write to any of them changes
 * what its getter returns.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class BalanceRefreshEvents {

    public static final BalanceRefreshEvents INSTANCE = new BalanceRefreshEvents();

    @NotNull
    public static String balanceRefreshPressedEvent = "Balance Refresh Pressed";

    /**
     * Same text as AdEventKeys.screenTypeKey, but a separate field.
     */
    @NotNull
    public static String screenTypeKey = "Screen_Type";

    @NotNull
    public static String typeKey = "Type";

    /**
     * SimPurchaseEvents holds the same prepaid and postpaid texts in its own private fields.
     */
    @NotNull
    public static String prepaidValue = "Prepaid";

    @NotNull
    public static String postpaidValue = "Postpaid";

    /**
     * Compile-time constant, copied into calling classes when they are compiled.
     */
    public static final int SLOT_LIMIT = 8;

    private BalanceRefreshEvents() {
    }

    @NotNull
    public static String getBalanceRefreshPressedEvent() {
        return balanceRefreshPressedEvent;
    }

    @NotNull
    public static String getScreenTypeKey() {
        return screenTypeKey;
    }

    @NotNull
    public static String getTypeKey() {
        return typeKey;
    }

    @NotNull
    public static String getPrepaidValue() {
        return prepaidValue;
    }

    @NotNull
    public static String getPostpaidValue() {
        return postpaidValue;
    }
}
