/*
 * Supplies the pause streaming event name, its streaming name and screen type keys, and the Islam
 * Screen value as public constants; three of them also have static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PauseStreamingKeys {

    public static final PauseStreamingKeys INSTANCE = new PauseStreamingKeys();

    @NotNull
    public static final String pauseStreaming = "Pause_Streaming";
    /**
     * Streaming_Name and Screen_Type are the same literals PlayStreamingKeys uses, so pause and
     * play events share these parameter names.
     */
    @NotNull
    public static final String streamingName = "Streaming_Name";
    @NotNull
    public static final String screenType = "Screen_Type";
    @NotNull
    public static final String islamScreen = "Islam Screen";

    private PauseStreamingKeys() {
    }

    @NotNull
    public static String getPauseStreaming() {
        return pauseStreaming;
    }

    @NotNull
    public static String getScreenType() {
        return screenType;
    }

    @NotNull
    public static String getStreamingName() {
        return streamingName;
    }
}
