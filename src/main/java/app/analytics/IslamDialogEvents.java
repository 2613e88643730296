/*
 * Names the dialog-open event, its open-type key and two values that key may take.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class IslamDialogEvents {

    public static final IslamDialogEvents INSTANCE = new IslamDialogEvents();

    @NotNull
    public static final String islamDialogOpenEvent = "Islam_Dialog_Open";

    @NotNull
    public static final String dialogOpenTypeKey = "Dialog_Open_Type";

    /**
     * Neither this value nor the city-change value below has a getter, so callers read these
     * public fields directly.
     */
    @NotNull
    public static final String dashboardDialogValue = "Dashboard Dialog";

    @NotNull
    public static final String prayerTimingsCityChangeDialogValue = "Prayer Timings Screen City Change Dialog";

    private IslamDialogEvents() {
    }

    @NotNull
    public static String getIslamDialogOpenEvent() {
        return islamDialogOpenEvent;
    }

    @NotNull
    public static String getDialogOpenTypeKey() {
        return dialogOpenTypeKey;
    }
}
