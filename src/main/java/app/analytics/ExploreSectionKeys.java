/*
 * Keeps one event name for an explore section button click; the field is private, so its getter is
 * the only way to read it.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ExploreSectionKeys {

    public static final ExploreSectionKeys INSTANCE = new ExploreSectionKeys();

    @NotNull
    private static final String exploreSectionButtonClicked = "Explore_section_button_clicked";

    private ExploreSectionKeys() {
    }

    @NotNull
    public static String getExploreSectionButtonClicked() {
        return exploreSectionButtonClicked;
    }
}
