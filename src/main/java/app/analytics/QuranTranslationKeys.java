/*
 * Holds the Quran translation selection event name, its Action key, and the values Open, Close,
 * Off, Urdu and English as private constants, except open, which is public. Getters exist for the
 * event name, the Action key, open and close.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class QuranTranslationKeys {

    public static final QuranTranslationKeys INSTANCE = new QuranTranslationKeys();

    @NotNull
    private static final String quranTranslationSelection = "Quran_Translation_Selection";
    @NotNull
    private static final String action = "Action";
    /**
     * open is public and also has getOpen, so it can be read either way.
     */
    @NotNull
    public static final String open = "Open";
    @NotNull
    private static final String close = "Close";
    @NotNull
    private static final String off = "Off";
    @NotNull
    private static final String urdu = "Urdu";
    @NotNull
    private static final String english = "English";

    private QuranTranslationKeys() {
    }

    @NotNull
    public static String getAction() {
        return action;
    }

    @NotNull
    public static String getClose() {
        return close;
    }

    @NotNull
    public static String getOpen() {
        return open;
    }

    @NotNull
    public static String getQuranTranslationSelection() {
        return quranTranslationSelection;
    }
}
