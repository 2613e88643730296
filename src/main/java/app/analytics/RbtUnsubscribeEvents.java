/*
 * Names the tune-unsubscribe event and a "Success" string, both public, final and returned by
 * getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RbtUnsubscribeEvents {

    public static final RbtUnsubscribeEvents INSTANCE = new RbtUnsubscribeEvents();

    /**
     * Its text does not follow the same pattern as the subscribe event name, so neither name can
     * be built from the other.
     */
    @NotNull
    public static final String rbtUnsubscribeEvent = "RBT_UnSubscribe";

    @NotNull
    public static final String successValue = "Success";

    @NotNull
    private static final String trueValue = "True";

    @NotNull
    private static final String falseValue = "False";

    private RbtUnsubscribeEvents() {
    }

    @NotNull
    public static String getRbtUnsubscribeEvent() {
        return rbtUnsubscribeEvent;
    }

    @NotNull
    public static String getSuccessValue() {
        return successValue;
    }
}
