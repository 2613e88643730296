/*
 * Defines the Quran reading event name and its parameter keys, all private constants with static
 * getters. The keys cover page change type, juzz number and name, surah number and name, page
 * number, bookmark, ayah number, selected translation and selected font. The values those keys
 * take are held the same way. A second group of public constants at the end holds other texts
 * named for navigation, bookmark state and font size.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class QuranReadingKeys {

    public static final QuranReadingKeys INSTANCE = new QuranReadingKeys();

    @NotNull
    private static final String quranReading = "Quran_Reading";
    @NotNull
    private static final String pageChangeType = "PageChangeType";
    /**
     * Swipe and Arrow are the two values this class holds for the PageChangeType key; getSwipe and
     * getArrow return them.
     */
    @NotNull
    private static final String swipe = "Swipe";
    @NotNull
    private static final String arrow = "Arrow";
    @NotNull
    private static final String juzzNumber = "JuzzNumber";
    @NotNull
    private static final String juzzName = "JuzzName";
    @NotNull
    private static final String surahNumber = "SurahNumber";
    @NotNull
    private static final String surahName = "SurahName";
    @NotNull
    private static final String pageNumber = "PageNumber";
    @NotNull
    private static final String bookmark = "Bookmark";
    /**
     * trueValue and falseValue are the strings True and False, not booleans, so a bookmark flag
     * passed through getTrueValue or getFalseValue goes out as text.
     */
    @NotNull
    private static final String trueValue = "True";
    @NotNull
    private static final String falseValue = "False";
    @NotNull
    private static final String ayahNumber = "AyahNumber";
    @NotNull
    private static final String selectedTranslation = "SelectedTranslation";
    @NotNull
    private static final String selectedFont = "SelectedFont";
    /**
     * Regular, Large and Extra_Large are the font values; getExtraLarge returns Extra_Large with
     * an underscore, unlike the spaced Font Size Extra Large constant at the end of the class.
     */
    @NotNull
    private static final String regular = "Regular";
    @NotNull
    private static final String large = "Large";
    @NotNull
    private static final String extraLarge = "Extra_Large";

    private QuranReadingKeys() {
    }

    @NotNull
    public static String getAyahNumber() {
        return ayahNumber;
    }

    @NotNull
    public static String getBookmark() {
        return bookmark;
    }

    @NotNull
    public static String getFalseValue() {
        return falseValue;
    }

    @NotNull
    public static String getTrueValue() {
        return trueValue;
    }

    @NotNull
    public static String getJuzzName() {
        return juzzName;
    }

    @NotNull
    public static String getJuzzNumber() {
        return juzzNumber;
    }

    @NotNull
    public static String getPageChangeType() {
        return pageChangeType;
    }

    @NotNull
    public static String getPageNumber() {
        return pageNumber;
    }

    @NotNull
    public static String getArrow() {
        return arrow;
    }

    @NotNull
    public static String getSwipe() {
        return swipe;
    }

    @NotNull
    public static String getQuranReading() {
        return quranReading;
    }

    @NotNull
    public static String getSelectedFont() {
        return selectedFont;
    }

    @NotNull
    public static String getSelectedTranslation() {
        return selectedTranslation;
    }

    @NotNull
    public static String getSurahName() {
        return surahName;
    }

    @NotNull
    public static String getSurahNumber() {
        return surahNumber;
    }

    @NotNull
    public static String getExtraLarge() {
        return extraLarge;
    }

    @NotNull
    public static String getLarge() {
        return large;
    }

    @NotNull
    public static String getRegular() {
        return regular;
    }

    // Names and values its callers use.
    public static final String fontSizeDefault = "Font Size Default";
    /**
     * These public constants use spaced texts such as Navigation Swipe and Bookmarked, while the
     * getters above return the short Swipe, Arrow, True, False and size values. The two groups
     * therefore give different strings for related choices, and a report matches only the group
     * its caller used.
     */
    public static final String navigationSwipe = "Navigation Swipe";
    public static final String fontSizeLarge = "Font Size Large";
    public static final String fontSizeExtraLarge = "Font Size Extra Large";
    public static final String navigationButton = "Navigation Button";
    public static final String bookmarked = "Bookmarked";
    public static final String notBookmarked = "Not Bookmarked";
}
