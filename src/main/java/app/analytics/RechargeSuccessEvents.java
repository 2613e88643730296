/*
 * Names the recharge-success event and the keys for method, amount, balances, bills and operator
 * that go with it. Each getter returns a private constant, except the bundle-load key, which is
 * also public.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RechargeSuccessEvents {

    public static final RechargeSuccessEvents INSTANCE = new RechargeSuccessEvents();

    @NotNull
    private static final String rechargeSuccessEvent = "Recharge_Success";

    /**
     * A separate key from the recharge-method key below, so the two are reported as different
     * attributes.
     */
    @NotNull
    private static final String purchaseMethodKey = "Purchase_Method";

    @NotNull
    private static final String rechargeAmountKey = "Recharge_Amount";

    /**
     * Same text as the private recharge-method key in RechargeMethodEvents.
     */
    @NotNull
    private static final String rechargeMethodKey = "Recharge_Method";

    /**
     * Same text as RechargeSummaryKeys' current-balance key. The previous-balance key below pairs
     * with it, so the balance before and after a recharge are sent under separate names.
     */
    @NotNull
    private static final String currentBalanceKey = "Current_Balance";

    @NotNull
    private static final String previousBalanceKey = "Previous_Balance";

    /**
     * Pairs with the previous-bill key below, in the same way the two balance keys pair.
     */
    @NotNull
    private static final String totalBillKey = "Total_Bill";

    @NotNull
    private static final String previousBillKey = "Previous_Bill";

    /**
     * Different from the recharge-operator key below and from SelfCareWidgetEvents' "Recharge
     * Operator", which uses a space.
     */
    @NotNull
    private static final String operatorKey = "Operator";

    @NotNull
    private static final String rechargeOperatorKey = "Recharge_Operator";

    /**
     * The only public key in this class; it can be read directly or through its getter.
     */
    @NotNull
    public static final String bundleLoadKey = "Bundle_Load";

    private RechargeSuccessEvents() {
    }

    @NotNull
    public static String getRechargeSuccessEvent() {
        return rechargeSuccessEvent;
    }

    @NotNull
    public static String getPurchaseMethodKey() {
        return purchaseMethodKey;
    }

    @NotNull
    public static String getRechargeAmountKey() {
        return rechargeAmountKey;
    }

    @NotNull
    public static String getRechargeMethodKey() {
        return rechargeMethodKey;
    }

    @NotNull
    public static String getCurrentBalanceKey() {
        return currentBalanceKey;
    }

    @NotNull
    public static String getPreviousBalanceKey() {
        return previousBalanceKey;
    }

    @NotNull
    public static String getTotalBillKey() {
        return totalBillKey;
    }

    @NotNull
    public static String getPreviousBillKey() {
        return previousBillKey;
    }

    @NotNull
    public static String getOperatorKey() {
        return operatorKey;
    }

    @NotNull
    public static String getRechargeOperatorKey() {
        return rechargeOperatorKey;
    }

    @NotNull
    public static String getBundleLoadKey() {
        return bundleLoadKey;
    }
}
