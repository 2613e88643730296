/*
 * Names the bottom-bar button click event and the key for the button's name; both are final, and
 * each getter returns one of them.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class BottombarEvents {

    public static final BottombarEvents INSTANCE = new BottombarEvents();

    @NotNull
    public static final String bottombarButtonClickedEvent = "Bottombar_Button_Clicked";

    /**
     * Contains a space rather than an underscore, so it must be matched exactly as written.
     */
    @NotNull
    public static final String buttonNameKey = "Button Name";

    private BottombarEvents() {
    }

    @NotNull
    public static String getBottombarButtonClickedEvent() {
        return bottombarButtonClickedEvent;
    }

    @NotNull
    public static String getButtonNameKey() {
        return buttonNameKey;
    }
}
