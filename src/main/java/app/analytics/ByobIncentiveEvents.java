/*
 * Names the event logged when an incentive is selected, together with the attribute keys for
 * validity, data, on-net and off-net amounts and SMS. Every field is public and final, and each
 * getter returns its field unchanged.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ByobIncentiveEvents {

    public static final ByobIncentiveEvents INSTANCE = new ByobIncentiveEvents();

    /**
     * The text is matched exactly by name when events are reported, so it should be kept as
     * written.
     */
    @NotNull
    public static final String byobIncentiveSelectedEvent = "Byob_Incetive_Selected";

    @NotNull
    public static final String validityKey = "Validity";

    /**
     * A different key from the "Current_Data" key in AdEventKeys.
     */
    @NotNull
    public static final String dataKey = "Data";

    /**
     * Written with a lower-case second word; the off-net key below follows the same form.
     */
    @NotNull
    public static final String onNetKey = "On_net";

    @NotNull
    public static final String offNetKey = "Off_net";

    @NotNull
    public static final String smsKey = "SMS";

    private ByobIncentiveEvents() {
    }

    @NotNull
    public static String getByobIncentiveSelectedEvent() {
        return byobIncentiveSelectedEvent;
    }

    @NotNull
    public static String getValidityKey() {
        return validityKey;
    }

    @NotNull
    public static String getDataKey() {
        return dataKey;
    }

    @NotNull
    public static String getOnNetKey() {
        return onNetKey;
    }

    @NotNull
    public static String getOffNetKey() {
        return offNetKey;
    }

    @NotNull
    public static String getSmsKey() {
        return smsKey;
    }
}
