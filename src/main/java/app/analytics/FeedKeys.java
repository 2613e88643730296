/*
 * Provides the feed exit event name and its feedback-type key through static getters; the two feed
 * value strings are private constants used only inside this class.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class FeedKeys {

    public static final FeedKeys INSTANCE = new FeedKeys();

    @NotNull
    private static final String feedExit = "Feed_Exit";
    @NotNull
    private static final String feedBackType = "FeedBackType";
    @NotNull
    private static final String feedHome = "Feed Home";
    @NotNull
    private static final String feedDefault = "Feed Default";

    private FeedKeys() {
    }

    @NotNull
    public static String getFeedBackType() {
        return feedBackType;
    }

    @NotNull
    public static String getFeedExit() {
        return feedExit;
    }
}
