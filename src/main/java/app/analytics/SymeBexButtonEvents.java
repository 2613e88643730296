/*
 * Names the button event, its action key with a click value, and a source key. All are private
 * constants returned by getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class SymeBexButtonEvents {

    public static final SymeBexButtonEvents INSTANCE = new SymeBexButtonEvents();

    @NotNull
    private static final String symeBexButtonEvent = "SymeBexButton";

    /**
     * Both the key and its click value are lower-case, unlike most keys here, so they must be
     * matched exactly as written.
     */
    @NotNull
    private static final String actionKey = "action";

    @NotNull
    private static final String clickValue = "click";

    @NotNull
    private static final String sourceKey = "Source";

    private SymeBexButtonEvents() {
    }

    @NotNull
    public static String getSymeBexButtonEvent() {
        return symeBexButtonEvent;
    }

    @NotNull
    public static String getActionKey() {
        return actionKey;
    }

    @NotNull
    public static String getClickValue() {
        return clickValue;
    }

    @NotNull
    public static String getSourceKey() {
        return sourceKey;
    }
}
