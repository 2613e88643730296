/*
 * Names the recharge-method selection event and the four method values, credit card, mobile
 * wallet, easy payment and scratch card. The method values are public and also returned by
 * getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RechargeMethodEvents {

    public static final RechargeMethodEvents INSTANCE = new RechargeMethodEvents();

    @NotNull
    private static final String rechargeMethodSelectedEvent = "Recharge_Method_Selected";

    @NotNull
    private static final String rechargeMethodKey = "Recharge_Method";

    /**
     * These four values are public and have getters, so callers may read either the field or the
     * getter.
     */
    @NotNull
    public static final String creditCardValue = "Credit Card";

    /**
     * "Jazz Cash" has the same text in PelviNoEvents, so both events report the method under
     * one value.
     */
    @NotNull
    public static final String jazzCashValue = "Jazz Cash";

    @NotNull
    public static final String easyPaisaValue = "Easy Paisa";

    @NotNull
    public static final String scratchCardValue = "Scratch Card";

    private RechargeMethodEvents() {
    }

    @NotNull
    public static String getCreditCardValue() {
        return creditCardValue;
    }

    @NotNull
    public static String getJazzCashValue() {
        return jazzCashValue;
    }

    @NotNull
    public static String getEasyPaisaValue() {
        return easyPaisaValue;
    }

    @NotNull
    public static String getScratchCardValue() {
        return scratchCardValue;
    }
}
