/*
 * Exposes two private constant strings, an explore swap event name and an explore page value,
 * through static getters; the class holds no other state.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ExploreSwapKeys {

    public static final ExploreSwapKeys INSTANCE = new ExploreSwapKeys();

    @NotNull
    private static final String exploreSwap = "ExploreSwap";
    @NotNull
    private static final String explorePage = "ExplorePage";

    private ExploreSwapKeys() {
    }

    @NotNull
    public static String getExplorePage() {
        return explorePage;
    }

    @NotNull
    public static String getExploreSwap() {
        return exploreSwap;
    }
}
