/*
 * Names the info-icon click event and the keys for the tooltip's title and description. All three
 * are private constants that callers reach through the getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class InfoIconTooltipEvents {

    public static final InfoIconTooltipEvents INSTANCE = new InfoIconTooltipEvents();

    @NotNull
    private static final String infoIconClickedEvent = "Infoicon_clicked";

    /**
     * Title and description are sent under separate keys, and neither key uses the underscores
     * seen in other keys.
     */
    @NotNull
    private static final String tooltipDescriptionKey = "TooltipDescription";

    @NotNull
    private static final String tooltipTitleKey = "TooltipTitle";

    private InfoIconTooltipEvents() {
    }

    @NotNull
    public static String getInfoIconClickedEvent() {
        return infoIconClickedEvent;
    }

    @NotNull
    public static String getTooltipDescriptionKey() {
        return tooltipDescriptionKey;
    }

    @NotNull
    public static String getTooltipTitleKey() {
        return tooltipTitleKey;
    }
}
