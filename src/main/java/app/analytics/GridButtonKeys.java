/*
 * Exposes the grid button click event name as a public constant with a matching static getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class GridButtonKeys {

    public static final GridButtonKeys INSTANCE = new GridButtonKeys();

    @NotNull
    public static final String gridButtonClicked = "Grid_Button_Clicked";

    private GridButtonKeys() {
    }

    @NotNull
    public static String getGridButtonClicked() {
        return gridButtonClicked;
    }
}
