/*
 * Supplies the play streaming event name, its streaming name, screen type and streaming duration
 * keys, and the Islam Screen value as public constants. The event name and two of the keys also
 * have static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class PlayStreamingKeys {

    public static final PlayStreamingKeys INSTANCE = new PlayStreamingKeys();

    @NotNull
    public static final String playStreaming = "Play_Streaming";
    @NotNull
    public static final String streamingName = "Streaming_Name";
    @NotNull
    public static final String screenType = "Screen_Type";
    /**
     * Streaming_Duration is the only key the play event has that PauseStreamingKeys lacks; it has
     * no getter, so it is read as a field.
     */
    @NotNull
    public static final String streamingDuration = "Streaming_Duration";
    @NotNull
    public static final String islamScreen = "Islam Screen";

    private PlayStreamingKeys() {
    }

    @NotNull
    public static String getPlayStreaming() {
        return playStreaming;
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
