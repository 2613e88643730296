/*
 * Names the balance-share success event and its amount key, both public and final, each returned
 * by a getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PelviNoSuccessEvents {

    public static final PelviNoSuccessEvents INSTANCE = new PelviNoSuccessEvents();

    @NotNull
    public static final String pelviNoSuccessEvent = "Balance_Share_Success";

    @NotNull
    public static final String amountKey = "Amount";

    private PelviNoSuccessEvents() {
    }

    @NotNull
    public static String getPelviNoSuccessEvent() {
        return pelviNoSuccessEvent;
    }

    @NotNull
    public static String getAmountKey() {
        return amountKey;
    }
}
