/*
 * Names the refresh-button event and its screen-type key. The fields are private and nothing in
 * the class writes to them, so the getters always return the text they started with.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class RefreshButtonEvents {

    public static final RefreshButtonEvents INSTANCE = new RefreshButtonEvents();

    @NotNull
    private static String refreshButtonPressedEvent = "Refresh_Button_Pressed";

    @NotNull
    private static String screenTypeKey = "Screen_Type";

    /**
     * A compile-time constant, copied into calling classes when they are compiled.
     */
    public static final int SLOT_LIMIT = 8;

    private RefreshButtonEvents() {
    }

    @NotNull
    public static String getRefreshButtonPressedEvent() {
        return refreshButtonPressedEvent;
    }

    @NotNull
    public static String getScreenTypeKey() {
        return screenTypeKey;
    }
}
