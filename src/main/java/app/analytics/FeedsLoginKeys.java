/*
 * Holds private constant strings for feed login analytics. Only the refresh token key and the
 * simosaFeed value have static getters, so the other two fields are visible just inside this
 * class.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class FeedsLoginKeys {

    public static final FeedsLoginKeys INSTANCE = new FeedsLoginKeys();

    @NotNull
    private static final String updateFcm = "UpdateFCM";
    @NotNull
    private static final String refreshToken = "RefreshToken";

    @NotNull
    private static final String feedsLogin = "FeedsLogin";
    @NotNull
    private static final String simosaFeed = "simosa_feed";

    private FeedsLoginKeys() {
    }

    @NotNull
    public static String getRefreshToken() {
        return refreshToken;
    }

    @NotNull
    public static String getSimosaFeed() {
        return simosaFeed;
    }
}
