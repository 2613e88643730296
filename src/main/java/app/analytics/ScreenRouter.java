/*
 * Supplies screen-close event names and screen values for several mini-app screens. The two close
 * events differ only in tense, Screen_Closes and Screen_Closed, and have separate getters, so
 * callers must choose the one the consumer expects. The screen key and one value are public
 * constant fields, and the Tunely and Streamly values are read through getters.
 */
package app.analytics;

public final class ScreenRouter {

    public static final ScreenRouter instance = new ScreenRouter();

    private static final String screenClosesEvent = "Screen_Closes";
    private static final String screenClosedEvent = "Screen_Closed";
    private static final String tunelyScreenValue = "Tunely App Screen";
    private static final String watchlyScreenValue = "Watchly App Screen";
    private static final String streamlyScreenValue = "Streamly App Screen";
    private static final String cliplyScreenValue = "Cliply App Screen";
    /** The key of the screen a closed-screen event names, and the music mini-app's screen value. */
    public static final String screenKey = "Screen";
    public static final String bajaoScreenValue = "Bajao App Screen";

    private ScreenRouter() {}

    public static String getTunelyScreenValue() {
        return tunelyScreenValue;
    }

    public static String getStreamlyScreenValue() {
        return streamlyScreenValue;
    }

    public static String getScreenClosedEvent() {
        return screenClosedEvent;
    }

    public static String getScreenClosesEvent() {
        return screenClosesEvent;
    }
}
