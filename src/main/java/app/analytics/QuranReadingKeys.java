package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Keys and values for Quran reading events: page change type, position, bookmark and font size.
 */
public final class QuranReadingKeys {

    public static final QuranReadingKeys INSTANCE = new QuranReadingKeys();

    @NotNull
    private static final String quranReading = "Quran_Reading";
    /**
     * PageChangeType takes Swipe or Arrow.
     */
    @NotNull
    private static final String pageChangeType = "PageChangeType";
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
     * Bookmark is sent as the strings "True" and "False", not as a boolean.
     */
    @NotNull
    private static final String trueValue = "True";
    @NotNull
    private static final String falseValue = "False";
    @NotNull
    private static final String ayahNumber = "AyahNumber";
    @NotNull
    private static final String selectedTranslation = "SelectedTranslation";
    /**
     * SelectedFont takes Regular, Large or Extra_Large.
     */
    @NotNull
    private static final String selectedFont = "SelectedFont";
    @NotNull
    private static final String regular = "Regular";
    @NotNull
    private static final String large = "Large";
    /**
     * Uses an underscore where the other font values have none.
     */
    @NotNull
    private static final String extraLarge = "Extra_Large";

    private QuranReadingKeys() {
    }

    @NotNull
    public final String getAyahNumber() {
        return ayahNumber;
    }

    @NotNull
    public final String getBookmark() {
        return bookmark;
    }

    @NotNull
    public final String getFalseValue() {
        return falseValue;
    }

    @NotNull
    public final String getTrueValue() {
        return trueValue;
    }

    @NotNull
    public final String getJuzzName() {
        return juzzName;
    }

    @NotNull
    public final String getJuzzNumber() {
        return juzzNumber;
    }

    @NotNull
    public final String getPageChangeType() {
        return pageChangeType;
    }

    @NotNull
    public final String getPageNumber() {
        return pageNumber;
    }

    @NotNull
    public final String getArrow() {
        return arrow;
    }

    @NotNull
    public final String getSwipe() {
        return swipe;
    }

    @NotNull
    public final String getQuranReading() {
        return quranReading;
    }

    @NotNull
    public final String getSelectedFont() {
        return selectedFont;
    }

    @NotNull
    public final String getSelectedTranslation() {
        return selectedTranslation;
    }

    @NotNull
    public final String getSurahName() {
        return surahName;
    }

    @NotNull
    public final String getSurahNumber() {
        return surahNumber;
    }

    @NotNull
    public final String getExtraLarge() {
        return extraLarge;
    }

    @NotNull
    public final String getLarge() {
        return large;
    }

    @NotNull
    public final String getRegular() {
        return regular;
    }
}
