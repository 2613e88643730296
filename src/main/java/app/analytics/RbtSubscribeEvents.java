/*
 * Names the tune-subscribe event and a "Success" string, both public, final and returned by
 * getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RbtSubscribeEvents {

    public static final RbtSubscribeEvents INSTANCE = new RbtSubscribeEvents();

    @NotNull
    public static final String rbtSubscribeEvent = "RBT_SubscribeEvent";

    /**
     * Same text that RequestOtpEvents and ResendOtpEvents use as a key, and also declared in
     * RbtUnsubscribeEvents.
     */
    @NotNull
    public static final String successValue = "Success";

    @NotNull
    private static final String trueValue = "True";

    @NotNull
    private static final String falseValue = "False";

    private RbtSubscribeEvents() {
    }

    @NotNull
    public static String getRbtSubscribeEvent() {
        return rbtSubscribeEvent;
    }

    @NotNull
    public static String getSuccessValue() {
        return successValue;
    }
}
