/*
 * Collects the event name, parameter keys and values for an audio analytics event. The Action key
 * pairs with the play, pause, next and previous values, and there are separate keys for title,
 * source, type, streamed audio time and total audio time. Every field is a constant literal. The
 * public ones can be read directly as well as through their getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class FaithAudioKeys {

    public static final FaithAudioKeys INSTANCE = new FaithAudioKeys();

    @NotNull
    private static final String faithAudio = "Faith_Audio";
    @NotNull
    private static final String action = "Action";
    /**
     * Public constant Strings like this one are compiled into every class that reads the field
     * directly, so a changed literal reaches those callers only after they are rebuilt; the
     * getters always return the current text.
     */
    @NotNull
    public static final String play = "Play";
    @NotNull
    public static final String pause = "Pause";
    @NotNull
    public static final String next = "Next";
    @NotNull
    public static final String previous = "Previous";
    @NotNull
    private static final String itemClick = "ItemClick";
    @NotNull
    private static final String audioTitle = "Audio_Title";
    @NotNull
    private static final String source = "Source";
    /**
     * mainScreen is public and has a getter, while the two detail-screen fields below are private
     * and both hold the text Detail Screen.
     */
    @NotNull
    public static final String mainScreen = "Main Screen";
    @NotNull
    private static final String detailScreen = "Detail Screen";
    @NotNull
    private static final String detailScreenAlt = "Detail Screen";
    @NotNull
    private static final String type = "Type";
    @NotNull
    private static final String streamedAudioTime = "Streamed_Audio_Time";
    @NotNull
    private static final String totalAudioTime = "Total_Audio_Time";

    private FaithAudioKeys() {
    }

    @NotNull
    public static String getAction() {
        return action;
    }

    @NotNull
    public static String getAudioTitle() {
        return audioTitle;
    }

    @NotNull
    public static String getFaithAudio() {
        return faithAudio;
    }

    @NotNull
    public static String getMainScreen() {
        return mainScreen;
    }

    @NotNull
    public static String getNext() {
        return next;
    }

    @NotNull
    public static String getPause() {
        return pause;
    }

    @NotNull
    public static String getPlay() {
        return play;
    }

    @NotNull
    public static String getPrevious() {
        return previous;
    }

    @NotNull
    public static String getSource() {
        return source;
    }

    @NotNull
    public static String getStreamedAudioTime() {
        return streamedAudioTime;
    }

    @NotNull
    public static String getTotalAudioTime() {
        return totalAudioTime;
    }

    @NotNull
    public static String getType() {
        return type;
    }
}
