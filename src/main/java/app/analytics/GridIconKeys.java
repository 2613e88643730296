/*
 * Supplies the grid icon click event name and three parameter keys (tab title, sub-tab title and
 * sub-tab identifier) as public constants with static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class GridIconKeys {

    public static final GridIconKeys INSTANCE = new GridIconKeys();

    @NotNull
    public static final String gridIconButtonClicked = "Grid_icon_button_clicked";
    @NotNull
    public static final String tabTitle = "Tab_Title";
    @NotNull
    public static final String subTabTitle = "SubTab_Title";
    @NotNull
    public static final String subTabIdentifier = "SubTab_Identifier";

    /**
     * The private constructor means INSTANCE is the only object ever created; every getter is
     * static and does not use it.
     */
    private GridIconKeys() {
    }

    @NotNull
    public static String getGridIconButtonClicked() {
        return gridIconButtonClicked;
    }

    @NotNull
    public static String getSubTabIdentifier() {
        return subTabIdentifier;
    }

    @NotNull
    public static String getSubTabTitle() {
        return subTabTitle;
    }

    @NotNull
    public static String getTabTitle() {
        return tabTitle;
    }
}
