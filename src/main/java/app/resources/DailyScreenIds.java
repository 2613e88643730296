/*
 * Lists the element ids of the daily-content screens: a dashboard with story, horoscope, recipe
 * and game cards, plus the detail screens behind them. Every field is public, so callers can read
 * a field directly or call its matching static getter, and both give the same string. The class is
 * abstract and holds only constants, so it is used without an instance.
 */
package app.resources;

public abstract class DailyScreenIds {
    /**
     * These are public compile-time constants, so a caller that reads a field directly gets the
     * value copied into its own class file. A change here reaches such callers only after they are
     * recompiled, while callers using the getters see it at once.
     */
    public static final String todayGameTitle = "toadaygametexttitle";
    public static final String todayGameRematchButton = "todaygamerematchbutton";
    public static final String todayGameCancelButton = "todaygamecancelbutton";
    /**
     * Dashboard ids begin with "myday", and the groups below belong to its story, horoscope,
     * recipe and game cards in turn.
     */
    public static final String myDayBackButton = "mydaytbackbutton";
    public static final String myDayTitle = "mydaytexttitle";
    public static final String myDayProfileImageButton = "mydayprofileimagebutton";
    public static final String myDayUsernameButton = "mydayusernametextbutton";
    /**
     * The story card has the most controls: next icon, card, play/stop, previous and next, each
     * with a separate id.
     */
    public static final String myDayStoryNextIconButton = "mydaytodaystorynexticonbutton";
    public static final String myDayStoryCardButton = "mydaytodaystorycardbutton";
    public static final String myDayStoryPlayStopButton = "mydaytodaystoryplaystopbutton";
    public static final String myDayStoryPreviousButton = "mydaytodaystorypreviousbutton";
    public static final String myDayStoryNextButton = "mydaytodaystorynextbutton";
    public static final String myDayHoroscopeNextIconButton = "mydayhoroscopenexticonbutton";
    public static final String myDayHoroscopeCardButton = "mydayhoroscopecardbutton";
    /**
     * The horoscope card has an icon id besides its card and next-icon ids, which the story and
     * recipe cards do not have.
     */
    public static final String myDayHoroscopeIcon = "mydayhoroscopeicon";
    public static final String myDayRecipeCardButton = "mydaytodayrecipecardbutton";
    public static final String myDayRecipeViewMoreIconButton = "mydaytodayrecipeviewmoreiconbutton";
    public static final String myDayGamePlayButton = "mydaytodaygameplaygamebutton";
    /**
     * Detail-screen ids start with the screen's own name, such as "todaystory", "horoscope" or
     * "todayrecipe", instead of "myday".
     */
    public static final String todayStoryBackButton = "todaystorybackbutton";
    public static final String todayStoryTitle = "todaystorytexttitle";
    public static final String todayStoryListItemButton = "todaystorylistitembutton+id";
    public static final String todayStorySeekBar = "todaystoryseekbar";
    public static final String horoscopeBackButton = "horoscopebackbutton";
    public static final String horoscopeTitle = "horoscopetexttitle";
    public static final String horoscopeBottomTab = "horoscopebottomtab";
    public static final String todayRecipeBackButton = "todayrecipebackbutton";
    public static final String todayRecipeTitle = "todayrecipetexttitle";
    public static final String todayRecipeImageMain = "todayrecipeimagemain";
    /**
     * The game screen's back button is declared apart from its title, rematch and cancel ids at
     * the top, but its getter sits with theirs at the end.
     */
    public static final String todayGameBackButton = "todaygamebackbutton";

    /**
     * Each public field has one static getter that returns it. The getters are grouped by screen
     * rather than by declaration order.
     */
    public static final String getTodayRecipeBackButton() {
        return todayRecipeBackButton;
    }

    public static final String getTodayRecipeImageMain() {
        return todayRecipeImageMain;
    }

    public static final String getTodayRecipeTitle() {
        return todayRecipeTitle;
    }

    public static final String getHoroscopeBackButton() {
        return horoscopeBackButton;
    }

    public static final String getHoroscopeBottomTab() {
        return horoscopeBottomTab;
    }

    public static final String getHoroscopeTitle() {
        return horoscopeTitle;
    }

    public static final String getMyDayBackButton() {
        return myDayBackButton;
    }

    public static final String getMyDayHoroscopeCardButton() {
        return myDayHoroscopeCardButton;
    }

    public static final String getMyDayHoroscopeIcon() {
        return myDayHoroscopeIcon;
    }

    public static final String getMyDayHoroscopeNextIconButton() {
        return myDayHoroscopeNextIconButton;
    }

    public static final String getMyDayProfileImageButton() {
        return myDayProfileImageButton;
    }

    public static final String getMyDayTitle() {
        return myDayTitle;
    }

    public static final String getMyDayGamePlayButton() {
        return myDayGamePlayButton;
    }

    public static final String getMyDayRecipeCardButton() {
        return myDayRecipeCardButton;
    }

    public static final String getMyDayRecipeViewMoreIconButton() {
        return myDayRecipeViewMoreIconButton;
    }

    public static final String getMyDayStoryCardButton() {
        return myDayStoryCardButton;
    }

    public static final String getMyDayStoryNextButton() {
        return myDayStoryNextButton;
    }

    public static final String getMyDayStoryNextIconButton() {
        return myDayStoryNextIconButton;
    }

    public static final String getMyDayStoryPlayStopButton() {
        return myDayStoryPlayStopButton;
    }

    public static final String getMyDayStoryPreviousButton() {
        return myDayStoryPreviousButton;
    }

    public static final String getMyDayUsernameButton() {
        return myDayUsernameButton;
    }

    public static final String getTodayGameTitle() {
        return todayGameTitle;
    }

    public static final String getTodayStoryBackButton() {
        return todayStoryBackButton;
    }

    public static final String getTodayStoryListItemButton() {
        return todayStoryListItemButton;
    }

    public static final String getTodayStorySeekBar() {
        return todayStorySeekBar;
    }

    public static final String getTodayStoryTitle() {
        return todayStoryTitle;
    }

    public static final String getTodayGameBackButton() {
        return todayGameBackButton;
    }

    public static final String getTodayGameCancelButton() {
        return todayGameCancelButton;
    }

    public static final String getTodayGameRematchButton() {
        return todayGameRematchButton;
    }
}
